/*
 * Pull-to-refresh callback for the gold ranking list, which posts a LoadMoreRunnable on the
 * fragment's handler 2000 ms after each refresh.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.OnRefreshListener;

class GoldLoadMoreListener implements OnRefreshListener {
    final GoldRankingFragment owner;

    GoldLoadMoreListener(GoldRankingFragment rankingfragment3) {
		owner = rankingfragment3;
	}

	public void onRefresh() {
        owner.handler.postDelayed(new LoadMoreRunnable(this), 2000L);
    }
}
