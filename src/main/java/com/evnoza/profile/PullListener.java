/*
 * Turns pull gestures into delayed network tasks on the fragment's delayHandler: settle start
 * posts RefreshTask after 1 s, and settle end posts LoadMoreTask after 1.5 s.
 */
package com.evnoza.profile;

import hnz.wheel.widget.SettleListener;

class PullListener implements SettleListener {
	final MessageBoardFragment host;

	PullListener(MessageBoardFragment host) {
		this.host = host;
	}

	@Override
	public void onSettleStart() {
		host.delayHandler.postDelayed(new RefreshTask(this), 1000L);
	}

	@Override
	public void onSettleEnd() {
		host.delayHandler.postDelayed(new LoadMoreTask(this), 1500L);

	}
}
