package de.aldano.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedLooper;

/** Drives PilzsucheActivity as a user would: start, wait for the list, wait for filters. */
final class AppDriver {
	private AppDriver() {
	}

	/** Holds back AsyncTask work (the list parse) until the caller runs the returned executor. */
	static PausedExecutorService holdBackgroundWork() {
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		return executor;
	}

	static void skipSafetyNotice() {
		// commit() writes synchronously, so the activity built next already sees the notice as
		// skipped.
		RuntimeEnvironment.getApplication().getSharedPreferences(PilzsucheActivity.PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putString("skipMessage", "checked").commit();
	}

	/** Starts the app past the safety notice, with the mushroom list loaded. */
	static PilzsucheActivity startLoaded() {
		skipSafetyNotice();
		PausedExecutorService executor = holdBackgroundWork();
		// setup() runs the lifecycle through resume. The list parse waits in the executor until
		// runAll.
		ActivityController<PilzsucheActivity> controller = Robolectric.buildActivity(PilzsucheActivity.class).setup();
		executor.runAll();
		settle();
		return controller.get();
	}

	/** Lets the filter thread and the main looper finish what a tap or a load started. */
	static void settle() {
		// Idling one looper can post work to another, since filter results reach the main looper
		// and may start further filtering. Three rounds let such chains finish.
		for (int round = 0; round < 3; round++) {
			for (Looper looper : ShadowLooper.getAllLoopers())
				if (looper != Looper.getMainLooper() && looper.getThread().isAlive() && !((ShadowPausedLooper) Shadow.extract(looper)).hasQuit())
					shadowOf(looper).idle();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String text(PilzsucheActivity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}
}
