/*
 * Checks the main menu's buttons and back navigation. opensScreenWithText clicks a button, builds
 * the screen from the recorded intent and checks its text and that back finishes it. The last test
 * walks to the details page and steps back one flipper page per back press.
 */
package de.aldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private PilzsucheActivity activity;

	@Before
	public void start() {
		activity = AppDriver.startLoaded();
	}

	private void opensScreenWithText(int button, Class<? extends Activity> screen, String text) {
		// Clicking only records the start; the screen is then built from that same intent.
		activity.findViewById(button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
		assertTrue(((TextView) shown.findViewById(R.id.textView1)).getText().toString().contains(text));
		// Back on the opened screen is expected to finish it rather than leave it open.
		shown.onBackPressed();
		assertTrue(shown.isFinishing());
	}

	@Test
	public void helpSafetyAndImprintOpenTheirScreens() {
		opensScreenWithText(R.id.btn_hilfe, HelpScreen.class, "So bestimmen Sie einen Pilz");
		opensScreenWithText(R.id.btn_security, SecurityScreen.class, "Sicherheitshinweise");
		opensScreenWithText(R.id.btn_impressum, ImpressumScreen.class, "de.aldano.app");
	}

	@Test
	public void ultraUpgradeOpensTheStoreLink() {
		activity.findViewById(R.id.btn_upgrade_ultra).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The upgrade button starts a view intent on a market search URI, not an activity inside
		// the app.
		assertEquals("market://search?q=pname:de.aldano.ultra", intent.getDataString());
	}

	@Test
	public void backStepsBackOnePage() {
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.viewflipper);
		activity.findViewById(R.id.btn_bestimmung).performClick();
		activity.findViewById(R.id.btn_ergebnisse).performClick();
		AppDriver.settle();
		ListView list = (ListView) activity.findViewById(R.id.lvresults);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Flipper pages: 0 main menu, 1 search, 2 results, 3 details.
		assertEquals(3, flipper.getDisplayedChild());
		activity.onBackPressed();
		assertEquals(2, flipper.getDisplayedChild());
		activity.onBackPressed();
		assertEquals(1, flipper.getDisplayedChild());
		activity.onBackPressed();
		assertEquals(0, flipper.getDisplayedChild());
	}
}
