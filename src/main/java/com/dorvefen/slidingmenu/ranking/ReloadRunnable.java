package com.dorvefen.slidingmenu.ranking;

/**
 * Loads the logged-in user's data for the menu header.
 */
class ReloadRunnable implements Runnable {
	final LeftMenuFragment owner;

	ReloadRunnable(LeftMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadMemberInfo();
	}
}
