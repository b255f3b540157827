/*
 * Pull-to-refresh listener that, 500 ms after a refresh, requests the host's current page of the
 * ranking list.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.dorvefen.pull.lib.RefreshListener;

class NewStarLoadMoreListener implements RefreshListener
{

    public void onRefresh()
    {
        host.handler.postDelayed(new Runnable() {

            public void run()
            {
                // canLoadMore acts as a gate: it is cleared before the request, so further
                // refreshes do nothing until it is set true again, and loadState becomes 1.
                if(host.canLoadMore) {
                    host.canLoadMore = false;
                    host.loadState = 1;
                    if(host.items.size() > host.pageSize);
                    // The page number goes out as its decimal string and the reply goes to
                    // host.responseHandler.
                    RequestTask task = new RequestTask(host.activity, host.responseHandler, (new StringBuilder(String.valueOf(host.page))).toString(), "http://app-server.example//app.php/Top/new_top_list", 34);
                    RequestMonitor.getInstance().submit(task, 1);
                }
            }

            final NewStarRankingFragment host;

            {
                host = NewStarLoadMoreListener.this.host;
            }
        }, 500L);
    }

	NewStarLoadMoreListener(NewStarRankingFragment host) {
		this.host = host;
	}

	final NewStarRankingFragment host;
}
