/*
 * Runnable that scrolls the owner's personalScroll view back to its top when run.
 */
package com.evnoza.profile;

import android.view.View;

class ScrollToTopRunnable implements Runnable {

	final PersonalInfoFragment owner;

	ScrollToTopRunnable(final PersonalInfoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void run() {
		this.owner.personalScroll.fullScroll(View.FOCUS_UP);
	}
}
