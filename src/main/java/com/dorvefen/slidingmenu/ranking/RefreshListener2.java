package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.RefreshListener;

class RefreshListener2 implements RefreshListener {
    final RankingFragment3 owner;

    RefreshListener2(RankingFragment3 paramRankingFragment3) {
		owner = paramRankingFragment3;
	}

	public void onRefresh() {
        owner.handler.postDelayed(new GoldTopRefreshRunnable(this), 500L);
    }
}
