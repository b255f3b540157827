/*
 * Ends the refresh indicator on the fragment reached through its RefreshCallbackAdapter.
 */
package com.dorvefen.slidingmenu.ranking;

class DelayedLoadRunnable implements Runnable {

	final RefreshCallbackAdapter parent;
	
	DelayedLoadRunnable(RefreshCallbackAdapter adapter)
	{
		parent = adapter;
	}
	@Override
	public void run() {
		parent.parent.refreshView.onRefreshComplete();
	}

}
