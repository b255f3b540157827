/*
 * Posted 30 ms after NewStarRankingHandler refreshes the grid, it gives the adapter image options
 * built from fadeDuration in place of those built from roundness.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.shower.dialog.DisplayOptionsFactory;

class TopRefreshTask implements Runnable {
	final NewStarRankingHandler handler;
	
	TopRefreshTask(NewStarRankingHandler h) {
		this.handler = h;
	}
	
    @Override
    public void run() {
    	DisplayOptionsFactory factory = new DisplayOptionsFactory();
    	this.handler.fragment.adapter.setImageOptions(factory.buildOptions(this.handler.fragment.fadeDuration));
    }
}
