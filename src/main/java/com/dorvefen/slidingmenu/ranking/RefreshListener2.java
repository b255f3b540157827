package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.RefreshListener;

class RefreshListener2 implements RefreshListener {
    final GoldRankingFragment owner;

    RefreshListener2(GoldRankingFragment paramRankingFragment3) {
		owner = paramRankingFragment3;
	}

	public void onRefresh() {
        owner.handler.postDelayed(new GoldTopRefreshRunnable(this), 500L);
    }
}
