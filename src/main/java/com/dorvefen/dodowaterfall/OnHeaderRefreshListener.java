package com.dorvefen.dodowaterfall;

/**
 * Called by PullToRefreshView when its header is pulled down past its height and released.
 */
public interface OnHeaderRefreshListener {
	public void onHeaderRefresh();
}
