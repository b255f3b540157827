/*
 * Posted 10 ms after WishHandler shows new items, it swaps the adapter's image options for ones
 * built from refreshTimeout.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.shower.dialog.DisplayOptionsFactory;

class WishRefreshRunnable implements Runnable {
	final WishHandler handler;

	WishRefreshRunnable(WishHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		DisplayOptionsFactory imageOptionsFactory = new DisplayOptionsFactory();
		handler.owner.listAdapter.setImageLoader(imageOptionsFactory
				.buildOptions(handler.owner.refreshTimeout));
	}
}
