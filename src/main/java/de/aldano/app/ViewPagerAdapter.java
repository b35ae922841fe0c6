/*
 * Builds pager pages on demand: getItem maps each position to a fragment created with the stored
 * Context, and getCount caps the positions the pager asks for.
 */
package de.aldano.app;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Liefert dem ViewPager der Suchseite die drei Seiten Form, Farbe und Extras.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private final Context context;

	public ViewPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return LayoutOne.newInstance(context);
		case 1:
			return LayoutTwo.newInstance(context);
		// Any position other than 0 or 1 yields LayoutThree, so adding a page needs a new case
		// here and a higher count below.
		default:
			return LayoutThree.newInstance(context);
		}
	}

	@Override
	public int getCount() {
		return 3;
	}
}
