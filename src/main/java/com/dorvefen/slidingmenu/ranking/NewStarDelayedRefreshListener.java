/*
 * Refresh callback for a NewStarRankingFragment's pull-to-refresh list that only schedules the
 * list's refresh-complete call on the fragment's handler.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.OnRefreshListener;

class NewStarDelayedRefreshListener implements OnRefreshListener
{
    @Override
    public void onRefresh()
    {
        // Nothing is fetched here. The pull-to-refresh header just closes after a fixed 2000 ms.
        host.handler.postDelayed(new Runnable() {

            public void run()
            {
                host.listView.onRefreshComplete();
            }

            final NewStarRankingFragment host;


            {
                // The anonymous runnable copies the listener's host when it is created, so run
                // acts on the fragment given at construction.
                host = NewStarDelayedRefreshListener.this.host;
                
            }
        }
, 2000L);
    }

    NewStarDelayedRefreshListener(NewStarRankingFragment host) {
		this.host = host;
	}

	final NewStarRankingFragment host;
}
