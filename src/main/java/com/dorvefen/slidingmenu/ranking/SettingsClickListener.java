/*
 * Click listener that asks the hosting SlidingActivity to show its left view; a null or
 * differently typed host activity makes this throw.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class SettingsClickListener implements View.OnClickListener {
	final MainTabFragment owner;

	SettingsClickListener(MainTabFragment mainfragment) {
		owner = mainfragment;
	}

	public void onClick(View view) {
		((SlidingActivity) owner.getActivity()).onLeftViewShown();

	}
}
