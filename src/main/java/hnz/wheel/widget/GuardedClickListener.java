/*
 * Click handler that asks the PullDownListView to load more only while its hasFooter flag is
 * false.
 */
package hnz.wheel.widget;

import android.view.View;

class GuardedClickListener implements View.OnClickListener {
	final PullDownListView listView;

	GuardedClickListener(PullDownListView lv) {
		listView = lv;
	}

	public void onClick(View v) {
		if (!listView.hasFooter) {
			listView.loadMore();
		}
	}
}
