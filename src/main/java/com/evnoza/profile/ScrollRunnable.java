/*
 * Scrolls the detail screen's scrollView to its top when run.
 */
package com.evnoza.profile;

import android.view.View;

class ScrollRunnable implements Runnable {
	final DynamicDetailFragment page;

	ScrollRunnable(DynamicDetailFragment page) {
		super();
		this.page = page;
	}

	@Override
	public void run() {
		page.scrollView.fullScroll(View.FOCUS_UP);
	}
}
