/*
 * Click handler that asks the PullDownListView to load more every time, whatever its footer or
 * scroll state.
 */
package hnz.wheel.widget;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final PullDownListView listView;

	ReloadClickListener(PullDownListView lv) {
		listView = lv;
	}

	public void onClick(View v) {
		listView.loadMore();
	}
}
