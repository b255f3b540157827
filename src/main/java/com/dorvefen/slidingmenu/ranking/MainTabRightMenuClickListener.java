/*
 * Click handler for the main tab's right menu button that clears the unread badge; the host must
 * be a SlidingActivity for the cast.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class MainTabRightMenuClickListener implements View.OnClickListener {
	final MainTabFragment owner;

	MainTabRightMenuClickListener(MainTabFragment mainfragment) {
		owner = mainfragment;
	}

	public void onClick(View view) {
		((SlidingActivity) owner.getActivity()).clearUnreadBadge();

	}
}
