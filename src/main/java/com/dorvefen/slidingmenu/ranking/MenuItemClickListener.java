package com.dorvefen.slidingmenu.ranking;

import android.view.View;
import android.widget.AdapterView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.uitl.AppConstants;

/**
 * Opens the page of a left menu entry and closes the menu. The entries, in the order of
 * LeftListAdapter's backgrounds: dates, message board, messages, friends, rankings, missions,
 * shop, gold, home.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
	private static final String[] PAGES = { AppConstants.typeCode25, AppConstants.typeCode12,
			AppConstants.typeCode26, AppConstants.typeCode5, AppConstants.typeCode20,
			AppConstants.typeCode17, AppConstants.typeCode13, AppConstants.typeCode6,
			AppConstants.typeCode11 };
	final LeftMenuFragment owner;

	MenuItemClickListener(LeftMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SlidingActivity activity = (SlidingActivity) owner.getActivity();
		activity.switchFragment(PAGES[position]);
		activity.currentFragment.onPauseState();
		activity.onLeftViewShown();
	}
}
