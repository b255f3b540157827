package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.RequestTask;
import com.evnoza.net.RequestMonitor;

/**
 * Requests the current page unless a request is pending. canLoad stays false until WishRankingHandler
 * receives a result of any kind.
 */
class HeaderRefreshTask implements Runnable
{
	final WishRankingHeaderRefreshListener listener;
	
	HeaderRefreshTask(WishRankingHeaderRefreshListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		if (listener.owner.canLoad)
		{
			listener.owner.canLoad = false;

			listener.owner.loadMode = 1;
			
			int len = listener.owner.pageSize;
			
			if (listener.owner.items.size() <= listener.owner.pageSize)
			{
				len = listener.owner.pageSize;
			}

			
			RequestTask rh = new RequestTask(listener.owner.activity, listener.owner.loadHandler, listener.owner.page+"",
					"http://www.app-server.example//app.php/Top/wish_top_list", 33);
			RequestMonitor.getInstance().submit(rh, 1);
		}
	}

}
