package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.uitl.AppConstants;

/**
 * The menu's title: opens the own profile and closes the menu.
 */
class SwitchToFirstListener implements View.OnClickListener {
	final LeftMenuFragment owner;

	SwitchToFirstListener(LeftMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SlidingActivity activity = (SlidingActivity) owner.getActivity();
		activity.switchFragment(AppConstants.typeCode8);
		activity.currentFragment.onPauseState();
		activity.onLeftViewShown();
	}
}
