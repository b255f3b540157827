/*
 * On click, casts the owner's activity to SlidingActivity and asks it to clear its unread badge;
 * the listener keeps no state of its own.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class DisturbSettingRightMenuClickListener implements View.OnClickListener {
	final DisturbSettingFragment owner;

	DisturbSettingRightMenuClickListener(DisturbSettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		((SlidingActivity) owner.getActivity()).clearUnreadBadge();

	}
}
