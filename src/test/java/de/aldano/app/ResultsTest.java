/*
 * Checks the result page: the count labels, the grid and list views, Latin names, the name filter
 * with its clear button, quick search and the details page with its wrapping next and previous
 * buttons. Setup opens the results with no filter set, so all eight mushrooms are listed; tap
 * settles the main looper after each click so filtering and page changes are done before any
 * assertion.
 */
package de.aldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	private PilzsucheActivity activity;
	private ListView list;

	@Before
	public void openResults() {
		// Opening search and then results leaves page 2 on top.
		activity = AppDriver.startLoaded();
		activity.findViewById(R.id.btn_bestimmung).performClick();
		tap(R.id.btn_ergebnisse);
		list = (ListView) activity.findViewById(R.id.lvresults);
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		AppDriver.settle();
	}

	private int page() {
		return ((ViewFlipper) activity.findViewById(R.id.viewflipper)).getDisplayedChild();
	}

	private static String shown(AbsListView view, int position, int textId) {
		// Reads a row through getChildAt, so only rows laid out on screen can be checked.
		return ((TextView) view.getChildAt(position).findViewById(textId)).getText().toString();
	}

	@Test
	public void listShowsNamesAndTheCount() {
		assertEquals(2, page());
		assertEquals(8, list.getCount());
		assertEquals("Steinpilz", shown(list, 0, R.id.txtListText));
		assertEquals("Zurück (8 Pilze)", AppDriver.text(activity, R.id.btn_zurueck));
		tap(R.id.btn_zurueck);
		assertEquals(1, page());
	}

	@Test
	public void gridToggleSwitchesBetweenGridAndList() {
		GridView grid = (GridView) activity.findViewById(R.id.gridresults);
		tap(R.id.btn_gridtoggle);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		// Position 1 in the grid is the second mushroom of the shipped list.
		assertEquals("Pfifferling", shown(grid, 1, R.id.txtGridText));
		tap(R.id.btn_gridtoggle);
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void latinToggleShowsAndSearchesLatinNames() {
		tap(R.id.btn_latein);
		assertEquals("Boletus edulis", shown(list, 0, R.id.txtListText));
		((EditText) activity.findViewById(R.id.namefield)).setText("amanita");
		AppDriver.settle();
		assertEquals("2 Pilze gefunden", AppDriver.text(activity, R.id.btn_ergebnisse));
	}

	@Test
	public void typingANameNarrowsAndTheClearButtonResets() {
		((EditText) activity.findViewById(R.id.namefield)).setText("PILZ");
		AppDriver.settle();
		// The upper-case query is expected to match three of the eight names.
		assertEquals(3, list.getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_namesearch).getVisibility());
		tap(R.id.btn_namesearch);
		// The clear button empties the name and brings back the full list, then hides itself.
		assertEquals(8, list.getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_namesearch).getVisibility());
	}

	@Test
	public void quickSearchJumpsToTheResultsWithTheNameField() {
		tap(R.id.btn_zurueck);
		tap(R.id.btn_quicksearch);
		assertEquals(2, page());
		// Quick search from the main menu lands on the results with the name field focused for
		// typing.
		assertTrue(activity.findViewById(R.id.namefield).hasFocus());
	}

	private String detail(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void tappingAResultShowsItsDetailsAndNextPreviousWrap() {
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppDriver.settle();
		assertEquals(3, page());
		assertEquals("Steinpilz", detail(R.id.desc_name));
		assertEquals("Boletus edulis", detail(R.id.desc_latein));
		// The exit button shows the position within the current results.
		assertEquals("1 / 8", detail(R.id.btn_exit_details));
		tap(R.id.btn_next_result);
		assertEquals("Pfifferling", detail(R.id.desc_name));
		assertEquals("2 / 8", detail(R.id.btn_exit_details));
		tap(R.id.btn_prev_result);
		// Two steps back from position 2 pass position 1 and wrap to the last of eight.
		tap(R.id.btn_prev_result);
		assertEquals("Flaschenstäubling", detail(R.id.desc_name));
		assertEquals("8 / 8", detail(R.id.btn_exit_details));
		// Next from the last result wraps to the first.
		tap(R.id.btn_next_result);
		assertEquals("Steinpilz", detail(R.id.desc_name));
		tap(R.id.btn_exit_details);
		assertEquals(2, page());
	}
}
