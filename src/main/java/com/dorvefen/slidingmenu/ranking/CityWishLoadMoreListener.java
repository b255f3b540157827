/*
 * When the city wish header is released, posts a ScrollRefreshRunnable built from this listener on
 * the owner's refreshView, one second later.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.dodowaterfall.OnHeaderRefreshListener;

class CityWishLoadMoreListener implements OnHeaderRefreshListener{
	final CityWishWaterfallFragment owner;
	CityWishLoadMoreListener(CityWishWaterfallFragment wf2) {
		owner = wf2;
	}
	@Override
	public void onHeaderRefresh() {
		final long refreshTime = 1000;
		//刷新view,延迟1s
		owner.refreshView.postDelayed(new ScrollRefreshRunnable(this), refreshTime);
	}
}
