/*
 * Pull-to-refresh callback that fetches nothing. It only ends the refresh indicator two seconds
 * later, by posting RefreshDoneTask on the fragment's handler.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.OnRefreshListener;

class RankingRefreshListener implements OnRefreshListener
{
	final WishRankingFragment owner;
	
	RankingRefreshListener(WishRankingFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onRefresh()
	{
		owner.handler.postDelayed(new RefreshDoneTask(this), 2000);
	}
}
