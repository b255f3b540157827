/*
 * Starts a RecordsLoadTask for the fragment; onActivityCreated posts this one second after setup
 * to begin the cache-then-network load.
 */
package com.dorvefen.slidingmenu.ranking;

class InitialLoadTask implements Runnable {
    final RankingFragment fragment;

    InitialLoadTask(RankingFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void run() {
        (new RecordsLoadTask(this.fragment)).execute(new String[]{""});
    }
}
