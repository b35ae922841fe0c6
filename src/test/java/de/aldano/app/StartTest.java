/*
 * Robolectric tests of the splash screen: one checks that after 100 ms of main-looper time it has
 * started PilzsucheActivity and is finishing, the other that pressing back first leaves nothing
 * started.
 */
package de.aldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashStartsMainActivityAfter100ms() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Nothing may be started before the looper advances, so a launch made directly during
		// setup fails here.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Runs the delayed main-looper work that falls due within 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PilzsucheActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringSplashStartsNothing() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Back comes before the looper advances, so the pending launch must not happen.
		splash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
