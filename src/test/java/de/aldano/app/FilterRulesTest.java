package de.aldano.app;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The season and cap diameter rules of PilzListViewAdapter's filter, on the shipped list. */
@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {

	private PilzsucheActivity.PilzListViewAdapter adapter;

	@Before
	public void load() {
		adapter = AppDriver.startLoaded().adapter;
	}

	private int filtered() {
		// The rules read only the adapter fields set beforehand. Filtering runs on the filter
		// thread, and settle waits until its results are published.
		adapter.getFilter().filter("rule");
		AppDriver.settle();
		return adapter.getCount();
	}

	/**
	 * von and bis are zero-based month positions, where 0 is Januar and 9 is Oktober.
	 */
	private int season(int von, int bis) {
		adapter.monatsfilter = true;
		adapter.von = von;
		adapter.bis = bis;
		return filtered();
	}

	@Test
	public void seasonMustLieInsideTheGrowingTimeAlsoOverTheYearEnd() {
		// Juli-August and November-Februar are chosen through the spinners in SearchTest
		assertEquals(8, season(9, 9)); // Oktober: also the late part of the Austernseitling's Okt.-März
		assertEquals(1, season(0, 1)); // Januar-Februar: the early part of it
		assertEquals(0, season(5, 10)); // Juni-November: longer than any season
		assertEquals(0, season(10, 6)); // November-Juli wraps, no season holds it
	}

	private int diameter(int min, int max) {
		adapter.durchmesserfilter = true;
		adapter.minDurchmesser = min;
		adapter.maxDurchmesser = max;
		return filtered();
	}

	@Test
	public void capRangeMustHoldTheChosenDiameters() {
		assertEquals(2, diameter(2, 6)); // Pfifferling 2-10, Flaschenstäubling 2-6: bounds count
		// 1 to 25 is wider than any cap range in the shipped list.
		assertEquals(0, diameter(1, 25));
	}
}
