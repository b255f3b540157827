/*
 * Pager adapter that serves pages from a fixed list of fragments handed in by RankingTabFragment.
 * The list's size sets the page count and its order sets the page order.
 */
package com.dorvefen.slidingmenu.ranking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;

class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final RankingTabFragment owner;
	private List pageFragments;

	public FragmentListPagerAdapter(RankingTabFragment rankingfragment2,
			FragmentManager fragmentmanager, List list) {
		// FragmentPagerAdapter uses this manager to add and look up the page fragments.
		super(fragmentmanager);
		owner = rankingfragment2;
		Log.e("info", "MyPagerAdapter");
		pageFragments = list;
	}

	@Override
	public Fragment getItem(int i) {
		Log.i("info", "getItem()被执行");
		// A null or empty list yields no fragment, and getCount reports 0 in exactly the same two
		// cases.
		if (pageFragments == null || pageFragments.size() == 0) {
			return null;
		} else {
			return (Fragment) pageFragments.get(i);
		}
	}

	/**
	 * The body is empty and does not call super, so a page scrolled out of range keeps its
	 * fragment instead of having it detached.
	 */
	@Override
	public void destroyItem(ViewGroup group, int position, Object object) {

	}

	@Override
	public int getCount() {
		return pageFragments != null ? pageFragments.size() : 0;
	}
}
