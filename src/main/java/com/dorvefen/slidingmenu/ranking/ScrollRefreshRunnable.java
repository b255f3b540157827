/*
 * Ends the refresh indicator on the waterfall fragment reached through the listener's owner.
 */
package com.dorvefen.slidingmenu.ranking;

class ScrollRefreshRunnable implements Runnable {
    final CityWishLoadMoreListener parent;

    ScrollRefreshRunnable(CityWishLoadMoreListener okk) {
        this.parent = okk;
    }

    public void run() {
        this.parent.owner.refreshView.onRefreshComplete();
    }
}
