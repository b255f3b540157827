/*
 * Serves pages for a ViewPager from a fixed list of fragments, whose position in the list matches
 * the page position.
 */
package com.dorvefen.slidingmenu.ranking;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;

class WishPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final MainTabFragment host;
	private List items;

	public WishPagerAdapter(MainTabFragment host,
			android.support.v4.app.FragmentManager fm, List items) {
		super(fm);
		this.host = host;
		Log.e("info", "MyPagerAdapter");
		this.items = items;
	}

	/**
	 * The empty override skips the base class's detaching of pages that leave the window, so every
	 * page stays attached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Fragment getItem(int position) {
		Log.i("info", "getItem()被执行");
		if (items == null || items.size() == 0) {
			// Returns null when the list is empty.
			return null;
		} else {
			return (Fragment) items.get(position);
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

}
