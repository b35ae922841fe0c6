/*
 * Checks data loading in two ways: the first test checks the main screen and the lists once the
 * background load has finished, and the second parses a small inline XML document with SaxHandler
 * directly. The two records cover a normal author reference, an empty autorID, a season that runs
 * past the year end and mushroom properties read from space-separated words.
 */
package de.aldano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

	@Test
	public void backgroundParseEnablesSearchAndFillsResults() {
		PilzsucheActivity activity = AppDriver.startLoaded();
		Button bestimmung = (Button) activity.findViewById(R.id.btn_bestimmung);
		assertTrue(bestimmung.isEnabled());
		assertEquals("Pilze bestimmen", bestimmung.getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.bar_progress).getVisibility());
		assertEquals("8 Pilze gefunden", AppDriver.text(activity, R.id.btn_ergebnisse));
		assertEquals(8, activity.pilzArr.size());
		assertEquals("Steinpilz", activity.pilzArr.get(0).name);
		assertEquals(1, activity.copyrightArr.size());
		assertEquals("ohne Ort", activity.copyrightArr.get(0).ort);
	}

	@Test
	public void saxHandlerReadsRecordsAndEmptyAutorIdAsMinusOne() throws Exception {
		// The first record runs from month 10 to month 3, so bis is smaller than von and is
		// expected to be read unchanged.
		String xml = "<l><p><von>10</von><bis>3</bis><minDurchmesser>5</minDurchmesser><maxDurchmesser>15</maxDurchmesser>"
				+ "<pilzeigenschaft>lamellen holz</pilzeigenschaft><url></url><src1>a.png</src1><autorID>2</autorID>"
				+ "<latein>L1</latein><name>N1</name></p>"
				+ "<p><von>7</von><bis>9</bis><minDurchmesser>1</minDurchmesser><maxDurchmesser>4</maxDurchmesser>"
				+ "<pilzeigenschaft>kugel</pilzeigenschaft><url></url><src1>b.png</src1><autorID></autorID>"
				+ "<latein>L2</latein><name>N2</name></p></l>";
		SaxHandler handler = new SaxHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
		ArrayList<Pilz> list = handler.getResults();
		assertEquals(2, list.size());
		// A filled autorID is read as its number.
		assertEquals(2, list.get(0).autorID);
		assertEquals(3, list.get(0).bis);
		assertTrue(list.get(0).pilzeigenschaft.contains("holz"));
		// An empty autorID element becomes -1.
		assertEquals(-1, list.get(1).autorID);
		// The second record is expected to get ID 1.
		assertEquals(1, list.get(1).ID);
		// Checks that properties are matched as whole entries: kugel carries no holz.
		assertFalse(list.get(1).pilzeigenschaft.contains("holz"));
	}
}
