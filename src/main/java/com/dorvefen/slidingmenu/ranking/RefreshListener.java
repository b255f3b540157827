/*
 * Answers a pull refresh by posting RefreshDelayTask after 500 ms, so the indicator shows briefly
 * and nothing is reloaded.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final RankingFragment fragment;

    RefreshListener(RankingFragment owner) {
        fragment = owner;
    }

    @Override
    public void onRefresh() {
        this.fragment.handler.postDelayed(new RefreshDelayTask(this), 500L);
    }
}
