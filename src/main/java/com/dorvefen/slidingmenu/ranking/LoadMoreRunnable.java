/*
 * Runnable that tells the list view of the load-more listener's owner that its refresh is
 * complete.
 */
package com.dorvefen.slidingmenu.ranking;

class LoadMoreRunnable implements Runnable {
    final GoldLoadMoreListener owner;

    LoadMoreRunnable(GoldLoadMoreListener paramLoadMoreListener2) {
		owner = paramLoadMoreListener2;
	}

	public void run() {
    	owner.owner.listView.onRefreshComplete();  
    }
}
