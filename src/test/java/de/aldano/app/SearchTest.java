/*
 * Checks the search page's filters and controls through the pager's three layouts, reading the
 * result count from the results button each time. Setup opens the search page with all eight
 * mushrooms matching. Helpers send real touch events to the range slider and long-press targets,
 * and select forces a spinner change. Further tests cover tab titles, the diameter and colour
 * dialogs, month spinners, rebuilding the extras page and the activity, long-press help, and both
 * reset buttons.
 */
package de.aldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private PilzsucheActivity activity;

	@Before
	public void openSearchPage() {
		activity = AppDriver.startLoaded();
		activity.findViewById(R.id.btn_bestimmung).performClick();
		AppDriver.settle();
	}

	private String found() {
		return AppDriver.text(activity, R.id.btn_ergebnisse);
	}

	private void tap(View view) {
		view.performClick();
		// Settling after every click lets filtering run before the count is read.
		AppDriver.settle();
	}

	@Test
	public void tappingATabTitleSwitchesPageIndicatorAndColours() {
		tap(activity.findViewById(R.id.txt_tab3));
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.first_tab).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.third_tab).getVisibility());
		// The selected tab title and the others are expected in different text colours.
		assertEquals(0xfff4e3c5, ((TextView) activity.findViewById(R.id.txt_tab3)).getCurrentTextColor());
		assertEquals(0xffa56f59, ((TextView) activity.findViewById(R.id.txt_tab1)).getCurrentTextColor());
	}

	@Test
	public void formToggleNarrowsTheList() {
		tap(LayoutOne.btn_roehren);
		assertEquals("2 Pilze gefunden", found());
		assertEquals("Zurück (2 Pilze)", AppDriver.text(activity, R.id.btn_zurueck));
		// The first toggle is cleared first, so lamellen is counted alone.
		tap(LayoutOne.btn_roehren);
		tap(LayoutOne.btn_lamellen);
		assertEquals("4 Pilze gefunden", found());
	}

	private static void touch(View view, int action, float x) {
		// Events go at the vertical centre, where the slider draws its thumbs.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void drag(View bar, float fromX, float toX) {
		touch(bar, MotionEvent.ACTION_DOWN, fromX);
		// A move halfway through and another at the target make a drag with steps between down and
		// up.
		touch(bar, MotionEvent.ACTION_MOVE, (fromX + toX) / 2);
		touch(bar, MotionEvent.ACTION_MOVE, toX);
		touch(bar, MotionEvent.ACTION_UP, toX);
	}

	@Test
	public void diameterDialogFiltersOnOkAndClearsOnCancel() {
		tap(LayoutOne.btn_durchmesser);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The slider is added as the first child of the slider container.
		View bar = ((ViewGroup) dialog.findViewById(R.id.duchmesser_slider)).getChildAt(0);
		assertTrue(bar instanceof RangeSeekBar);
		// 16 is taken as the thumb's half width, so the track runs from x=16 to width - 16; a
		// positive track proves the dialog was laid out.
		float half = 16, track = bar.getWidth() - 2 * half;
		assertTrue(track > 0);
		// Starting at the left end grabs the minimum thumb, and the drag ends 11/24 along the
		// track; starting at the right end grabs the maximum, which ends at 19/24.
		drag(bar, half, half + track * 11 / 24);
		drag(bar, half + track, half + track * 19 / 24);
		assertEquals("12cm", ((TextView) dialog.findViewById(R.id.durchmesser_von)).getText().toString());
		assertEquals("20cm", ((TextView) dialog.findViewById(R.id.durchmesser_bis)).getText().toString());
		tap(dialog.findViewById(R.id.btn_duchmesser_ok));
		// OK applies the chosen range and marks the diameter toggle as on.
		assertEquals("3 Pilze gefunden", found());
		assertTrue(((ToggleButton) activity.findViewById(R.id.btn_durchmesser)).isChecked());

		tap(LayoutOne.btn_durchmesser);
		// Cancel in the reopened dialog clears the diameter filter and its toggle.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_duchmesser_cancel));
		assertEquals("8 Pilze gefunden", found());
		assertFalse(((ToggleButton) activity.findViewById(R.id.btn_durchmesser)).isChecked());
	}

	@Test
	public void colourDialogFiltersShowsTheDotAndCancelClearsTheRow() {
		tap(LayoutTwo.row_hut);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The colour toggles are found by their numeric id and identified by content description.
		ToggleButton red = (ToggleButton) dialog.findViewById(1004);
		assertEquals("rot", red.getContentDescription());
		tap(red);
		tap(dialog.findViewById(R.id.btn_dialog_ok));
		assertEquals("1 Pilze gefunden", found());
		assertEquals(View.VISIBLE, LayoutTwo.hutcol_red.getVisibility());

		tap(LayoutTwo.row_hut);
		dialog = ShadowDialog.getLatestDialog();
		// Reopening the dialog shows the earlier choice still checked.
		assertTrue(((ToggleButton) dialog.findViewById(1004)).isChecked());
		tap(dialog.findViewById(R.id.btn_dialog_cancel));
		assertEquals("8 Pilze gefunden", found());
		assertEquals(View.GONE, LayoutTwo.hutcol_red.getVisibility());
	}

	private static void select(Spinner spinner, int position) {
		if (spinner.getSelectedItemPosition() == position) {
			// Setting a spinner to its current position does not count as a new selection, so it
			// first goes half a year away, for example from 6 to 0 and then back to 6.
			spinner.setSelection((position + 6) % 12);
			AppDriver.settle();
		}
		spinner.setSelection(position);
		AppDriver.settle();
	}

	@Test
	public void extrasToggleAndMonthSpinnersFilter() {
		tap(activity.findViewById(R.id.txt_tab3));
		tap(LayoutThree.btn_gut);
		assertEquals("3 Pilze gefunden", found());
		tap(LayoutThree.btn_gut);

		select(LayoutThree.monatvon, 6);
		// Choosing a start month turns the month filter on and moves the end month to the same
		// position.
		assertTrue(LayoutThree.btn_monat.isChecked());
		assertEquals(6, LayoutThree.monatbis.getSelectedItemPosition());
		select(LayoutThree.monatbis, 7);
		assertEquals("7 Pilze gefunden", found());

		// Positions start at 0, so 10 to 1 runs from November over the year end to February.
		select(LayoutThree.monatvon, 10);
		select(LayoutThree.monatbis, 1);
		assertEquals("1 Pilze gefunden", found());
	}

	@Test
	public void rebuildingTheExtrasPageLeavesTheSeasonFilterOff() {
		// the pager's adapter detaches a page it swaps out and attaches it again, with a new view
		FragmentManager fragments = activity.getSupportFragmentManager();
		// The tag follows the naming FragmentPagerAdapter gives its pages, here the extras page at
		// index 2.
		Fragment extras = fragments.findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
		// Each transaction is run at once so the page gets its new view before the checks.
		fragments.beginTransaction().detach(extras).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(extras).commit();
		fragments.executePendingTransactions();
		AppDriver.settle();
		// The newly built spinners must not switch the month filter on by themselves.
		assertFalse(LayoutThree.btn_monat.isChecked());
		assertEquals("8 Pilze gefunden", found());
		select(LayoutThree.monatvon, 6);
		assertTrue(LayoutThree.btn_monat.isChecked());

		// turning the device builds the activity anew, with the spinners' selection restored
		PausedExecutorService executor = AppDriver.holdBackgroundWork();
		ActivityController<PilzsucheActivity> controller = Robolectric.buildActivity(PilzsucheActivity.class).setup();
		executor.runAll();
		AppDriver.settle();
		tap(controller.get().findViewById(R.id.btn_bestimmung));
		// Recreating builds a new activity, so its load runs again and the activity is fetched
		// again from the controller.
		controller.recreate();
		executor.runAll();
		AppDriver.settle();
		activity = controller.get();
		tap(activity.findViewById(R.id.btn_bestimmung));
		// Even with the spinners' selection restored, the month filter is expected to stay off.
		assertFalse(LayoutThree.btn_monat.isChecked());
		assertEquals("8 Pilze gefunden", found());
	}

	private static String longPress(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 1);
		// Pressed state is set directly so the long-press path can trigger while the looper
		// advances a second.
		view.setPressed(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling ends the press so the next view starts from a clean touch state.
		touch(view, MotionEvent.ACTION_CANCEL, 1);
		return shadowOf(help).getTitle().toString();
	}

	@Test
	public void longPressOpensTheHelpOfEachPage() {
		// One help target is tried per group: two on the first page, one on the second and two on
		// the third.
		assertEquals("Hilfe zu den Gattungen", longPress(LayoutOne.btn_roehren));
		assertEquals("Hilfe zu den Hut-Merkmalen", longPress(LayoutOne.btn_durchmesser));
		assertEquals("Informationen zur Farbe", longPress(LayoutTwo.row_sporen));
		assertEquals("Informationen zum Geruch", longPress(LayoutThree.btn_anis));
		assertEquals("Information zum Wachstumszeitraum", longPress(LayoutThree.monatvon));
	}

	@Test
	public void resetClearsEveryFilterAndTheName() {
		tap(LayoutOne.btn_roehren);
		tap(LayoutThree.btn_giftig);
		// Röhren together with giftig is expected to leave no match.
		assertEquals("0 Pilze gefunden", found());
		tap(activity.findViewById(R.id.btn_reset));
		assertEquals("8 Pilze gefunden", found());
		assertFalse(LayoutOne.btn_roehren.isChecked());
		assertFalse(LayoutThree.btn_giftig.isChecked());

		((EditText) activity.findViewById(R.id.namefield)).setText("stein");
		tap(LayoutThree.btn_tot);
		assertEquals("0 Pilze gefunden", found());
		// The second reset button also empties the name field.
		tap(activity.findViewById(R.id.btn_reset2));
		assertEquals("8 Pilze gefunden", found());
		assertEquals("", ((EditText) activity.findViewById(R.id.namefield)).getText().toString());
	}
}
