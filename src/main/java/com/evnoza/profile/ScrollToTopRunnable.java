package com.evnoza.profile;

class ScrollToTopRunnable implements Runnable {

	final PersonalInfoFragment owner;

	ScrollToTopRunnable(final PersonalInfoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void run() {
		this.owner.personalScroll.fullScroll(33);
	}
}
