/*
 * Pull-to-refresh listener that clears canLoad to block load-more and posts RefreshTask for 500 ms
 * later to reload page 1.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.OnRefreshListener;

class WishHomeRefreshListener implements OnRefreshListener {
	WishHomeFragment owner;
	
	WishHomeRefreshListener(WishHomeFragment wishfragment) {
		owner = wishfragment;
	}

	@Override
	public void onRefresh() {
		owner.canLoad = false;
		owner.delayHandler.postDelayed(new RefreshTask(this), 500L);
	}
}
