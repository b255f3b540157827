/*
 * Starts paging of the concerned-users list. When a selection lands past position 69 and neither a
 * page fetch nor ConcernLoadTask is running, it launches a UserListTask in mode 1.
 */
package com.evnoza.profile;

import android.view.View;
import android.widget.AdapterView;

class ConcernScrollListener implements AdapterView.OnItemSelectedListener {
	final FriendsFragment owner;

	ConcernScrollListener(FriendsFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, View currentView, int pos, long id) {
		if (pos > 69 && !owner.concernPageLoading && !owner.concernLoadRunning) {
			// The flag is raised before execute so later selections don't start a second task;
			// nothing here clears it.
			owner.concernPageLoading = true;
			UserListTask listTask = new UserListTask(owner);
			listTask.setMode(1);
			listTask.execute(new String[] { "" });
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
