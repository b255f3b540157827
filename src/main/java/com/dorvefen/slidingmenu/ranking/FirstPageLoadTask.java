/*
 * Posted by LoadRankingTask one second after the cached rows are read. It sends the page request
 * to the shared RequestMonitor, naming the fragment's loadHandler as the receiver of the result.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.RequestTask;
import com.evnoza.net.RequestMonitor;

/**
 * Always requests page 1 and blocks scroll-triggered loads until WishRankingHandler answers.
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
		
		RequestTask rh = new RequestTask(task.owner.activity, task.owner.loadHandler, "1",
				"http://www.app-server.example//app.php/Top/wish_top_list", 33);
		RequestMonitor.getInstance().submit(rh, 1);
	
	}
}
