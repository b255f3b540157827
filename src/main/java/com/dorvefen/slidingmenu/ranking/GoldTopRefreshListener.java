/*
 * Header refresh callback for the gold ranking list, which posts a GoldTopRefreshRunnable on the
 * fragment's handler 500 ms after each refresh.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.RefreshListener;

class GoldTopRefreshListener implements RefreshListener {
    final GoldRankingFragment owner;

    GoldTopRefreshListener(GoldRankingFragment paramRankingFragment3) {
		owner = paramRankingFragment3;
	}

	public void onRefresh() {
        owner.handler.postDelayed(new GoldTopRefreshRunnable(this), 500L);
    }
}
