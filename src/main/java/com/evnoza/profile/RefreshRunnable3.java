package com.evnoza.profile;

/**
 * 刷新界面信息
 * 
 * 
 */
class RefreshRunnable3 implements Runnable {

	final FriendListFragment fragment;

	RefreshRunnable3(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Each run calls loadMembers again on the thread that executes this runnable.
		fragment.loadMembers();
	}
};
