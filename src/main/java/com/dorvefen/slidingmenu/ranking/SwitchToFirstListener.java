package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.uitl.AppConstants;

/**
 * The menu's title: opens the own profile (or the page of the given type) and closes the menu.
 */
class SwitchToFirstListener implements View.OnClickListener {
	final LeftMenuFragment owner;
	private final String pageType;

	SwitchToFirstListener(LeftMenuFragment owner) {
		this(owner, AppConstants.typeCode8);
	}

	SwitchToFirstListener(LeftMenuFragment owner, String pageType) {
		this.owner = owner;
		this.pageType = pageType;
	}

	@Override
	public void onClick(View v) {
		SlidingActivity activity = (SlidingActivity) owner.getActivity();
		activity.switchFragment(pageType);
		activity.currentFragment.onPauseState();
		activity.onLeftViewShown();
	}
}
