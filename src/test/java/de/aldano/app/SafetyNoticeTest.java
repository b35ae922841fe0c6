/*
 * Checks the safety notice shown on start. accept builds the activity, sets the notice's checkbox,
 * accepts and returns the stored skipMessage preference; the second test checks that a stored skip
 * suppresses the notice.
 */
package de.aldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SafetyNoticeTest {

	private static String accept(boolean skip) {
		// Background work is held so that only the notice and its preference are exercised.
		AppDriver.holdBackgroundWork();
		Robolectric.buildActivity(PilzsucheActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Achtung!", shadowOf(dialog).getTitle().toString());
		((CheckBox) dialog.findViewById(R.id.skip)).setChecked(skip);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the accept click posted, so the preference is written before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return RuntimeEnvironment.getApplication().getSharedPreferences(PilzsucheActivity.PREFS_NAME, Context.MODE_PRIVATE)
				.getString("skipMessage", null);
	}

	@Test
	public void acceptStoresTheCheckboxState() {
		assertEquals("NOT checked", accept(false));
		// Called a second time in the same test, the notice is still expected, since the stored
		// value is NOT checked.
		assertEquals("checked", accept(true));
	}

	@Test
	public void noNoticeOnceSkipIsStored() {
		AppDriver.skipSafetyNotice();
		AppDriver.holdBackgroundWork();
		Robolectric.buildActivity(PilzsucheActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
