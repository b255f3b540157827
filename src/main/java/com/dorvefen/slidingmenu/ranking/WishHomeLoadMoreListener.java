/*
 * Load-more listener. When canLoad is false or no condition is set, it ends the refresh at once;
 * otherwise it clears canLoad and posts WishHomeLoadMoreTask for 500 ms later.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.pull.lib.RefreshListener;

class WishHomeLoadMoreListener implements RefreshListener {
	WishHomeFragment owner;
	
	WishHomeLoadMoreListener(WishHomeFragment wishfragment) {
		owner = wishfragment;
	}

	@Override
	public void onRefresh() {
		if (!owner.canLoad || owner.currentCondition == null) {
			owner.refreshListView.onRefreshComplete();
			return;
		} else {
			owner.canLoad = false;
			owner.delayHandler.postDelayed(new WishHomeLoadMoreTask(this), 500L);
			return;
		}
	}
}
