/*
 * Watches the fragment's message list for reaching its last row and keeps the fragment's jump
 * button, its autoScroll flag and its new-item marker in step. GroupChatHandler reads autoScroll
 * to decide whether to follow new rows, and it sets historyLoaded, which this listener clears.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;
import android.widget.AbsListView;

import com.evnoza.app.agreement.R;

class ChatScrollListener implements AbsListView.OnScrollListener {
	final BroadcastFragment fragment;
	ChatScrollListener(BroadcastFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The list counts as at the bottom when the last row is visible, for example 20 + 10 ==
		// 30; an empty list (0 + 0 == 0) also counts as at the bottom.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (fragment.listButton.isShown()) {
				fragment.listButton.setVisibility(View.GONE);
			}
			// historyLoaded marks that a row arrived while the user was scrolled up; reaching the
			// bottom restores the button background and resets the marker.
			if (fragment.historyLoaded) {
				fragment.listButton
						.setBackgroundResource(R.drawable.room_scroll_vertical_no);
				fragment.historyLoaded = false;
			}
			fragment.autoScroll = true;
			// visibleFlag acts once: the first time the bottom is reached, both lists get
			// transcript mode 0, and the flag is cleared.
			if (fragment.visibleFlag) {
				fragment.messageList.setTranscriptMode(0);
				fragment.userList.setTranscriptMode(0);
				fragment.visibleFlag = false;
			}
		} else {
			if (!fragment.listButton.isShown()) {
				fragment.listButton.setVisibility(View.VISIBLE);
			}
			fragment.autoScroll = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
