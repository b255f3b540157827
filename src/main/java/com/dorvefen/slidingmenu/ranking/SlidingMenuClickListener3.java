package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * Clears the unread badge. The host must be a SlidingActivity or the cast fails.
 */
class SlidingMenuClickListener3 implements View.OnClickListener {
	final DisturbSettingFragment owner;

	SlidingMenuClickListener3(DisturbSettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		((SlidingActivity) owner.getActivity()).clearUnreadBadge();

	}
}
