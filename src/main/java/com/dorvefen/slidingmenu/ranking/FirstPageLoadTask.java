package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.HttpRequestTask;
import com.evnoza.net.RequestManager;

/**
 * Always requests page 1 and blocks scroll-triggered loads until RankingHandler3 answers.
 */
class FirstPageLoadTask implements Runnable
{
	final LoadRankingTask task;
	
	FirstPageLoadTask(LoadRankingTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		task.owner.canLoad = false;
		
		HttpRequestTask rh = new HttpRequestTask(task.owner.activity, task.owner.loadHandler, "1",
				"http://www.app-server.example//app.php/Top/wish_top_list", 33);
		RequestManager.getInstance().execute(rh, 1);
	
	}
}
