package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.OnHeaderRefreshListener;

/**
 * Header pull asks for the next page after a 500 ms delay.
 */
class LoadMoreListener implements OnHeaderRefreshListener {
    final RankingFragment fragment;

    LoadMoreListener(RankingFragment owner) {
        fragment = owner;
    }

    @Override
    public void onHeaderRefresh() {
        this.fragment.handler.postDelayed(new LoadMoreTask(this), 500L);
    }
}
