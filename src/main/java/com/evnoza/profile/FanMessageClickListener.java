/*
 * Handles a click on a fan row's message area by calling the fragment's showFriendDetail with
 * false as the second argument. It does so only while the activity's right view is hidden;
 * otherwise the click is ignored.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class FanMessageClickListener implements View.OnClickListener {

	final FanListAdapter adapter;
	private final int position;

	FanMessageClickListener(FanListAdapter fanListAdapter, int position) {
		this.adapter = fanListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean isCloseMenu = ((SlidingActivity) adapter.fragment.getActivity())
				.isRightViewShown();
		if (!isCloseMenu) {
			adapter.fragment.showFriendDetail(position, false);
		}
	}
}
