package com.evnoza.profile;

import android.view.View;

/**
 * A tab of FriendsFragment: shows its page. The page-change listener does the rest.
 */
class FriendsTabClickListener implements View.OnClickListener {
	final FriendsFragment fragment;
	private final int page;

	FriendsTabClickListener(FriendsFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		fragment.pager.setCurrentItem(page);
	}
}
