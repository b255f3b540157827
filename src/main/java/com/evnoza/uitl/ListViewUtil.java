/*
 * Sizes a ListView to its full content by measuring every adapter item and adding the divider
 * gaps, so that all rows show at once, for example inside a scrolling parent.
 */
package com.evnoza.uitl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtil {
	
	/**
	 * Sets the list view's height to the total height of its items and dividers.
	 **/
	public static void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
		    return;
		}
		int count = listAdapter.getCount();
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
		    // A null convertView makes the adapter build a fresh view for each item, which is
		    // measured and then discarded.
		    View listViewItem = listAdapter.getView(i, null, listView);
		    // A spec of 0 is UNSPECIFIED in both directions, so each item reports its natural
		    // height.
		    listViewItem.measure(0, 0);
		    totalHeight += listViewItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers lie only between rows: 3 items of 50 px with a 2 px divider give 150 + 2 * 2 =
		// 154. An empty adapter gives 0.
		params.height = totalHeight +listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

}
