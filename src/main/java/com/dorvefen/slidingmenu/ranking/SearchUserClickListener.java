/*
 * Switches the fragment back to its full broadcast view by starting a LoadGroupBroadcastTask,
 * unless the fragment is in tabMode 1 or is already busy. The popup menu is closed in every case.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;
import android.widget.Toast;

import com.evnoza.shower.dialog.DialogUtil;

class SearchUserClickListener implements View.OnClickListener {
	final BroadcastFragment fragment;
	SearchUserClickListener(BroadcastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// In tabMode 1, no reload starts, and only the menu closes.
		if (fragment.tabMode != 1) {
			if ((fragment.fetchingMessages) || (fragment.fetchingUsers)
					|| (fragment.loadingFlag) || (fragment.refreshFlag)
					|| (fragment.userRefreshing) || (fragment.messageRefreshing)) {
				Toast.makeText(fragment.getActivity(), "广场正在刷新中，请稍后在选择。",
						Toast.LENGTH_SHORT).show();
			} else {
				// loadingFlag is set before the task starts, so other click handlers and
				// GroupChatHandler treat the fragment as busy.
				fragment.loadingFlag = true;
				// A dialog that is already showing is reused instead of being stacked.
				if ((fragment.dialog == null)
						|| ((fragment.dialog != null) && (!fragment.dialog
								.isShowing()))) {
					fragment.dialog = DialogUtil.showLoadingDialog(
							fragment.getActivity(), "正在搜索用户...", false);
					fragment.dialog.show();
				}
				fragment.titleView.setText("全部广播");
				new LoadGroupBroadcastTask(fragment, false).execute(new String[] { "" });
			}
		}
		fragment.closePopupMenu();
	}
}
