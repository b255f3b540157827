/*
 * Answers a header pull by posting a DelayedRefreshTask to the fragment's refresh view, which runs
 * it after 1000 milliseconds.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.dodowaterfall.OnHeaderRefreshListener;

class DelayedRefreshListener implements OnHeaderRefreshListener {

	final WishWaterfallFragment controller;

	DelayedRefreshListener(WishWaterfallFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onHeaderRefresh() {
		controller.refreshView.postDelayed(
				new DelayedRefreshTask(this), 1000);
	}
}
