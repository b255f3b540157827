/*
 * Runnable whose run simply calls fragment.loadMembers, so a member reload can be posted or
 * scheduled.
 */
package com.evnoza.profile;

/**
 * 刷新界面信息
 * 
 * 
 */
class FriendListRefreshRunnable implements Runnable {

	final FriendListFragment fragment;

	FriendListRefreshRunnable(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadMembers();
	}
};
