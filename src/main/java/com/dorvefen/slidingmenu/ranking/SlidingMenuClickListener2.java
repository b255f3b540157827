package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class SlidingMenuClickListener2 implements View.OnClickListener {
	final MainTabFragment owner;

	SlidingMenuClickListener2(MainTabFragment mainfragment) {
		owner = mainfragment;
	}

	public void onClick(View view) {
		((SlidingActivity) owner.getActivity()).clearUnreadBadge();

	}
}
