package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.OnRefreshListener;

class DelayedRefreshListener2 implements OnRefreshListener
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
                host = DelayedRefreshListener2.this.host;
                
            }
        }
, 2000L);
    }

    DelayedRefreshListener2(NewStarRankingFragment host) {
		this.host = host;
	}

	final NewStarRankingFragment host;
}
