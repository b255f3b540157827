/*
 * When the footer asks for more, waits one second on the refresh view, then ends the refresh
 * through DelayedLoadRunnable.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.dodowaterfall.OnFooterRefreshListener;

class RefreshCallbackAdapter implements OnFooterRefreshListener {

	final CityWishWaterfallFragment parent;
	RefreshCallbackAdapter(CityWishWaterfallFragment f)
	{
		parent = f;
	}
	@Override
	public void onFooterRefresh() {
		parent.refreshView.postDelayed(new DelayedLoadRunnable(this), 1000L);
	}

}
