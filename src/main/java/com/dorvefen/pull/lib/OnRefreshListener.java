package com.dorvefen.pull.lib;

/**
 * Called by PullToRefreshListView when its header is pulled down and released.
 */
public interface OnRefreshListener {
    public void onRefresh();
}
