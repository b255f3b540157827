/*
 * Click handler that calls clearUnreadBadge on the hosting activity, which must be a
 * SlidingActivity for the cast to work.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class FriendsGoClickListener implements View.OnClickListener {
	final FriendsFragment owner;

	FriendsGoClickListener(FriendsFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onClick(View arg0) {
		((SlidingActivity) owner.getActivity()).clearUnreadBadge();
	}
}
