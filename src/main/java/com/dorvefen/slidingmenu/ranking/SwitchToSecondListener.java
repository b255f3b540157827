package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.uitl.AppConstants;

/**
 * The gear: opens the settings and closes the menu.
 */
class SwitchToSecondListener implements View.OnClickListener {
	final LeftMenuFragment owner;

	SwitchToSecondListener(LeftMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SlidingActivity activity = (SlidingActivity) owner.getActivity();
		activity.switchFragment(AppConstants.typeCode28);
		activity.currentFragment.onPauseState();
		activity.onLeftViewShown();
	}
}
