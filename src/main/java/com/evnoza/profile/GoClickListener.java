/*
 * Handles the go button by clearing the unread badge on the hosting activity, which must be a
 * SlidingActivity or the cast fails.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class GoClickListener implements View.OnClickListener{
	final ChooseGiftFragment fragment;
	GoClickListener(ChooseGiftFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		SlidingActivity slidingActivity = (SlidingActivity) fragment.getActivity();
		slidingActivity.clearUnreadBadge();
	}
}
