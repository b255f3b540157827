/*
 * Ends the list's refresh indicator; RefreshListener posts it 500 ms after a pull, and no data is
 * requested.
 */
package com.dorvefen.slidingmenu.ranking;

class RefreshDelayTask implements Runnable {
    final RefreshListener refresher;

    RefreshDelayTask(RefreshListener owner) {
        this.refresher = owner;
    }

    @Override
    public void run() {
        this.refresher.fragment.listView.onRefreshComplete();
    }
}
