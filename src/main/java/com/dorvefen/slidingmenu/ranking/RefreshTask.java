/*
 * Runnable posted by WishHomeRefreshListener that reloads page 1 for currentCondition with
 * insertAtEnd 0, whereas the load-more paths use 1.
 */
package com.dorvefen.slidingmenu.ranking;

class RefreshTask implements Runnable {
	WishHomeRefreshListener parent;

	RefreshTask(WishHomeRefreshListener refreshlistener3) {
		parent = refreshlistener3;
	}

	@Override
	public void run() {
		parent.owner.insertAtEnd = 0;
		String params[] = new String[2];
		params[0] = parent.owner.currentCondition;
		params[1] = "1";
		parent.owner.loadWishes(params, parent.owner.currentCondition);
	}
}
