/*
 * Handles a click on a followed user's message area. It calls showFriendDetail with true, but only
 * while the activity's right view is hidden; when that view is shown the click does nothing.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class FollowMessageClickListener implements View.OnClickListener {

	final FollowListAdapter adapter;
	private final int position;

	FollowMessageClickListener(FollowListAdapter followListAdapter,
			int position) {
		this.adapter = followListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean isCloseMenu = ((SlidingActivity) adapter.fragment.getActivity())
				.isRightViewShown();
		if (!isCloseMenu) {
			adapter.fragment.showFriendDetail(position, true);
		}
	}

}
