/*
 * Handles a click on a followed user's row root by calling showFriendDetail with true. Unlike
 * FollowMessageClickListener, it does not check the activity's right view.
 */
package com.evnoza.profile;

import android.view.View;

class FollowItemClickListener implements View.OnClickListener {

	final FollowListAdapter adapter;
	private final int position;

	FollowItemClickListener(FollowListAdapter followListAdapter, int position) {
		this.adapter = followListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.showFriendDetail(position, true);
	}
}
