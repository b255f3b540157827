/*
 * Maps the list's settle callbacks to requests: start schedules a page-1 refresh and end schedules
 * the next page, each 1000 ms later on the fragment's handler.
 */
package com.evnoza.profile;

import hnz.wheel.widget.SettleListener;

class RefreshListener implements SettleListener {

	final DynamicFragment fragment;

	RefreshListener(DynamicFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSettleStart() {
		fragment.handler.postDelayed(new RefreshRunnable(this), 1000);
	}

	@Override
	public void onSettleEnd() {
		fragment.handler.postDelayed(new LoadMoreRunnable(this), 1000);
	}

}
