/*
 * Answers a footer pull by posting a DelayedLoadMoreTask to the fragment's refresh view, which
 * runs it after 1000 milliseconds.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.dodowaterfall.OnFooterRefreshListener;

class DelayedLoadMoreListener implements OnFooterRefreshListener {

	final WishWaterfallFragment controller;

	DelayedLoadMoreListener(WishWaterfallFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onFooterRefresh() {
		controller.refreshView.postDelayed(
				new DelayedLoadMoreTask(this), 1000);
	}
}
