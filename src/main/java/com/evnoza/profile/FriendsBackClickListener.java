/*
 * Click handler that asks the hosting SlidingActivity to show its left view; the fragment must be
 * attached to a SlidingActivity for the cast to succeed.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class FriendsBackClickListener implements View.OnClickListener {
	final FriendsFragment owner;

	FriendsBackClickListener(FriendsFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onClick(View arg0) {
		((SlidingActivity) owner.getActivity()).onLeftViewShown();
	}
}
