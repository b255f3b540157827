/*
 * Answers the list's header refresh callback by posting a LoadMoreTask on the fragment's UI
 * handler after 500 ms.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.RefreshListener;

class LoadMoreListener implements RefreshListener {
    final RankingFragment fragment;

    LoadMoreListener(RankingFragment owner) {
        fragment = owner;
    }

    @Override
    public void onRefresh() {
        this.fragment.handler.postDelayed(new LoadMoreTask(this), 500L);
    }
}
