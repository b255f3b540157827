/*
 * Starts paging of the fans list. A selection past position 69, while no fans page fetch and no
 * FansLoadTask is running, launches a UserListTask in mode 2.
 */
package com.evnoza.profile;

import android.view.View;
import android.widget.AdapterView;

class FansScrollListener implements AdapterView.OnItemSelectedListener {
	final FriendsFragment owner;

	FansScrollListener(FriendsFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, View currentView, int pos, long id) {
		if (pos > 69 && !owner.fansPageLoading && !owner.fansLoadRunning) {
			// Set before execute so later selections don't start another task; it is not reset
			// here.
			owner.fansPageLoading = true;
			UserListTask userListTask = new UserListTask(owner);
			userListTask.setMode(2);
			userListTask.execute(new String[] { "" });
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
