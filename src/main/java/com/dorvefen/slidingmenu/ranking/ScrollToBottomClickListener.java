/*
 * Jumps the scrolling user list to its last row when the row list is non-empty.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

class ScrollToBottomClickListener implements View.OnClickListener {
	final BroadcastFragment fragment;
	ScrollToBottomClickListener(BroadcastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The check stops setSelection(-1) from running on an empty list.
		if ((fragment.secondList != null) && (fragment.secondList.size() > 0)) {
			fragment.userList.setSelection(fragment.secondList.size() - 1);
		}
	}
}
