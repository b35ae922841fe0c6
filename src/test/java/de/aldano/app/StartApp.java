/*
 * Drives the launch path under Robolectric and writes what a user would see to standard output
 * rather than asserting anything.
 */
package de.aldano.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric, its host here, as a launcher would: SplashScreen, then
 * PilzsucheActivity with its safety notice and the background load, and prints the main menu.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Advancing 100 ms lets the splash screen start its next activity; that intent then builds
		// the main activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("SplashScreen started " + next.getComponent().getShortClassName());

		// Holding background work before setup lets the notice be accepted before the load runs.
		PausedExecutorService executor = AppDriver.holdBackgroundWork();
		PilzsucheActivity app = Robolectric.buildActivity(PilzsucheActivity.class, next).setup().get();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		// The notice may be absent, since a stored skip suppresses it.
		if (notice != null && notice.isShowing()) {
			System.out.println("Dialog \"" + shadowOf(notice).getTitle() + "\": Akzeptieren");
			notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// Runs the held load and then the main-looper work it posts, so the menu is printed in its
		// loaded state.
		executor.runAll();
		AppDriver.settle();

		System.out.println("Hauptmenü:");
		// The menu buttons are expected inside the first child of the main menu layout.
		LinearLayout menu = (LinearLayout) ((android.view.ViewGroup) app.findViewById(R.id.main_menu_layout)).getChildAt(0);
		for (int i = 0; i < menu.getChildCount(); i++) {
			View child = menu.getChildAt(i);
			// Only buttons are printed; disabled ones are marked gesperrt.
			if (child instanceof Button)
				System.out.println("  [" + ((Button) child).getText() + "]" + (child.isEnabled() ? "" : " (gesperrt)"));
		}
		System.out.println(AppDriver.text(app, R.id.btn_ergebnisse));
	}
}
