package com.dorvefen.slidingmenu.ranking;

class LoadMoreRunnable implements Runnable {
    final LoadMoreListener2 owner;

    LoadMoreRunnable(LoadMoreListener2 paramLoadMoreListener2) {
		owner = paramLoadMoreListener2;
	}

	public void run() {
    	owner.owner.listView.onRefreshComplete();  
    }
}
