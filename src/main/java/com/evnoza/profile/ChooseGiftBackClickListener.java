/*
 * Back button of ChooseGiftFragment: a click calls handleBack on the hosting SlidingActivity, so
 * the fragment must be attached to one.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * Delegates back navigation to the hosting SlidingActivity.
 */
class ChooseGiftBackClickListener implements View.OnClickListener{
	final ChooseGiftFragment fragment;
	ChooseGiftBackClickListener(ChooseGiftFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		((SlidingActivity) fragment.getActivity()).handleBack();
	}
}
