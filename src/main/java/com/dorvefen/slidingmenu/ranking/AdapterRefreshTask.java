/*
 * Re-applies image display options to the ranking adapter, built from the fragment's imageSize,
 * which it reaches through the handler that posts it.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.shower.dialog.DisplayOptionsFactory;

class AdapterRefreshTask implements Runnable {
    final RankingHandler handler;

    AdapterRefreshTask(RankingHandler owner) {
        this.handler = owner;
    }

    @Override
    public void run() {
        DisplayOptionsFactory factory = new DisplayOptionsFactory();
        this.handler.fragment.adapter.setImageOptions(factory.buildOptions(this.handler.fragment.imageSize));
    }
}
