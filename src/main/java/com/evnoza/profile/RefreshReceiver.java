package com.evnoza.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * myfriend_REFRESH_ATTION: a follow changed, so the followed users are loaded again.
 */
class RefreshReceiver extends BroadcastReceiver {
	final FriendsFragment fragment;

	RefreshReceiver(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadConcerned();
	}
}
