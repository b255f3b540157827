/*
 * Starts loading more users when an item past position 69 is selected, unless a load is already
 * running or search mode is on.
 */
package com.evnoza.shower.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ListScrollLoadListener implements OnItemSelectedListener {
	
	final BroadSearchActivity activity;
	
	ListScrollLoadListener(BroadSearchActivity activity1) { // 匿名内部类的构造方法
		this.activity = activity1;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if(position > 69) {
			if((!activity.loadingMore) && (!activity.searchMode)) {
				// The flag is set before the task starts, so further selections during the load do
				// not launch a second task.
				activity.loadingMore = true;
				new FansUsersTask(activity).execute("");
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
