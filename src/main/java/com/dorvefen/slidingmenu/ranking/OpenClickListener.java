/*
 * Click handler that calls onLeftViewShown and then showLeftHelp on the hosting SlidingActivity,
 * in that order. The cast assumes the fragment sits in that activity type.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class OpenClickListener implements android.view.View.OnClickListener {
	WishHomeFragment owner;

	OpenClickListener(WishHomeFragment wishfragment) {
		owner = wishfragment;
	}

	@Override
	public void onClick(View view) {
		((SlidingActivity) owner.getActivity()).onLeftViewShown();
		((SlidingActivity) owner.getActivity()).showLeftHelp();
	}
}
