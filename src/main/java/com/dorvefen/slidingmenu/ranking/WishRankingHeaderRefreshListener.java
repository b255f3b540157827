/*
 * Defers each refresh callback by posting a HeaderRefreshTask, built with this listener, on the
 * owner fragment's handler.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.RefreshListener;

/**
 * Hands the next-page request to HeaderRefreshTask after 500 ms.
 */
class WishRankingHeaderRefreshListener implements RefreshListener
{
	final WishRankingFragment owner;
	
	WishRankingHeaderRefreshListener(WishRankingFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onRefresh()
	{
		owner.handler.postDelayed(new HeaderRefreshTask(this), 500);
	}
}
