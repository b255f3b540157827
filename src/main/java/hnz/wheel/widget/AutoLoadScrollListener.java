/*
 * Watches list scrolling, marks the owning PullDownListView as at its bottom, and asks it to load
 * more once scrolling stops there with auto-loading on.
 */
package hnz.wheel.widget;

import android.widget.AbsListView;

class AutoLoadScrollListener implements AbsListView.OnScrollListener {
	final PullDownListView listView;

	AutoLoadScrollListener(PullDownListView lv) {
		listView = lv;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// One unseen row still counts as the bottom: first 10, visible 5, total 16 gives 15 >= 15.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
			listView.atBottom = true;
		} else {
			listView.atBottom = false;
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listView.atBottom && scrollState == SCROLL_STATE_IDLE && listView.autoLoadOnScroll) {
			listView.loadMore();
		}
	}
}
