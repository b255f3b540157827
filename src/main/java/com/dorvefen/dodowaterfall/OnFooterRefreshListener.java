package com.dorvefen.dodowaterfall;

/**
 * Called by PullToRefreshView when its footer is pulled up past its height and released.
 */
public interface OnFooterRefreshListener {
	public void onFooterRefresh();
}
