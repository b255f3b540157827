/*
 * Starts a SearchSystemBroadcastTask against the system history endpoint unless the fragment is in
 * tabMode 2 or busy. The popup menu is closed in every case.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;
import android.widget.Toast;

class SysHistoryClickListener implements View.OnClickListener {
	final BroadcastFragment fragment;

	SysHistoryClickListener(BroadcastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Mode 2 skips the request, and a busy fragment gets a toast instead.
		if (fragment.tabMode != 2) {
			if ((fragment.fetchingMessages) || (fragment.fetchingUsers)
					|| (fragment.loadingFlag) || (fragment.refreshFlag)
					|| (fragment.userRefreshing) || (fragment.messageRefreshing)) {
				Toast.makeText(fragment.getActivity(), "广场正在刷新中，请稍后在选择。",
						Toast.LENGTH_SHORT).show();
			} else {
				new SearchSystemBroadcastTask(fragment).execute(new String[] {
					"http://www.app-server.example:9090/plugins/syshistory/syshistory" });
			}
		}
		fragment.closePopupMenu();
	}
}
