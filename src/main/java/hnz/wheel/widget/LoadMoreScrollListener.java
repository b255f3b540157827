/*
 * Tracks reaching the list's bottom and loads more when scrolling stops there with auto-loading
 * on, acting only while the list's hasFooter flag is set.
 */
package hnz.wheel.widget;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final PullDownListView listView;

	LoadMoreScrollListener(PullDownListView lv) {
		listView = lv;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Without a footer, atBottom keeps whatever value it last had.
		if (listView.hasFooter) {
			if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
				listView.atBottom = true;
			} else {
				listView.atBottom = false;
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listView.atBottom && scrollState == SCROLL_STATE_IDLE
				&& listView.autoLoadOnScroll && listView.hasFooter) {
			listView.loadMore();
		}
	}
}
