package de.aldano.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/** Searches a mushroom by name, opens its details and taps its picture, as a user would. */
	private static Intent tapPicture(String name) {
		// startLoaded hands back an activity whose data is already loaded, so the menu buttons can
		// be driven straight away.
		PilzsucheActivity activity = AppDriver.startLoaded();
		activity.findViewById(R.id.btn_bestimmung).performClick();
		activity.findViewById(R.id.btn_ergebnisse).performClick();
		((EditText) activity.findViewById(R.id.namefield)).setText(name);
		// Lets the name filter run so the result list holds the matching rows before one is
		// clicked.
		AppDriver.settle();
		ListView list = (ListView) activity.findViewById(R.id.lvresults);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppDriver.settle();
		((ViewGroup) activity.findViewById(R.id.desc_scrollviewlayout)).getChildAt(0).performClick();
		// The gallery is not started for real here; the recorded intent is what the tests build
		// GalleryActivity from.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void singleTap(View view) {
		// Down and up share one timestamp at (10, 10), so the pair reads as a quick tap rather
		// than a long press.
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		// Advancing the main looper half a second lets work the view posts with a delay run before
		// the visibility checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void pictureOpensGalleryWithCopyrightAndTapTogglesTheHud() {
		Intent intent = tapPicture("Steinpilz");
		assertArrayEquals(new String[] { "img/steinpilz.png" }, intent.getStringArrayExtra("fotosList"));
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		View root = gallery.findViewById(android.R.id.content);
		assertEquals("1 / 1", text(root, R.id.gallery_position_text));
		assertEquals("Steinpilz", text(root, R.id.gallery_header_text));
		// The edibility icon is checked through the drawable resource it was created from.
		assertEquals(R.drawable.hervorragend, shadowOf(((ImageView) root.findViewById(R.id.gallery_essbarkeit)).getDrawable()).getCreatedFromResId());

		gallery.findViewById(R.id.gallery_button_copyright).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Copyright", shadowOf(dialog).getTitle().toString());
		assertEquals("Pilzsuche (Platzhalterbild)", text(dialog.getWindow().getDecorView(), R.id.copyright_autor));
		assertEquals("ohne Ort", text(dialog.getWindow().getDecorView(), R.id.copyright_ort));
		assertTrue(text(dialog.getWindow().getDecorView(), R.id.copyright_lizenz).contains("CC0"));
		dialog.dismiss();

		// With one photo the right button is expected to leave the position at 1 / 1.
		gallery.findViewById(R.id.gallery_button_right).performClick();
		assertEquals("1 / 1", text(root, R.id.gallery_position_text));

		View image = gallery.findViewById(R.id.gallery_image);
		// The first tap hides header and footer, the second shows the header again.
		singleTap(image);
		assertEquals(View.GONE, gallery.findViewById(R.id.gallery_header).getVisibility());
		assertEquals(View.GONE, gallery.findViewById(R.id.gallery_footer).getVisibility());
		singleTap(image);
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallery_header).getVisibility());
	}

	@Test
	public void mushroomWithoutAutorIdOpensGalleryWithoutCopyright() {
		// A partial name is enough to reach Flaschenstäubling through the name field.
		Intent intent = tapPicture("Flaschen");
		assertFalse(intent.hasExtra("copyright"));
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		assertEquals("Flaschenstäubling", text(gallery.findViewById(android.R.id.content), R.id.gallery_header_text));
		gallery.findViewById(R.id.gallery_button_copyright).performClick();
		assertEquals("", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.copyright_autor));
	}
}
