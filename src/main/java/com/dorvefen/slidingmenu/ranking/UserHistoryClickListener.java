/*
 * Starts a SearchMyBroadcastTask against the user history endpoint unless the fragment is in
 * tabMode 4 or busy. The popup menu is closed in every case.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;
import android.widget.Toast;

class UserHistoryClickListener implements View.OnClickListener {
	final BroadcastFragment fragment;

	UserHistoryClickListener(BroadcastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.tabMode != 4) {
			// This busy check tests four flags; unlike the system history handler, it does not
			// test loadingFlag or refreshFlag.
			if ((fragment.fetchingMessages) || (fragment.fetchingUsers)
					|| (fragment.userRefreshing) || (fragment.messageRefreshing)) {
				Toast.makeText(fragment.getActivity(), "广场正在刷新中，请稍后在选择。",
						Toast.LENGTH_SHORT).show();
			} else {
				new SearchMyBroadcastTask(fragment).execute(new String[] {
						"http://www.app-server.example:9090/plugins/userhistory/userhistory" });
			}
		}
		fragment.closePopupMenu();
	}
}
