/*
 * Ends the pull-to-refresh indicator; RankingRefreshListener schedules it two seconds after a
 * pull.
 */
package com.dorvefen.slidingmenu.ranking;

class RefreshDoneTask implements Runnable
{
	final RankingRefreshListener listener;
	
	RefreshDoneTask(RankingRefreshListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.owner.refreshList.onRefreshComplete();
	}
}
