package com.evnoza.profile;

import android.view.View;

/**
 * A tab of FriendsFragment: shows its page. The page-change listener does the rest.
 */
class TabClickListener3 implements View.OnClickListener {
	final FriendsFragment fragment;
	private final int page;

	TabClickListener3(FriendsFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		fragment.pager.setCurrentItem(page);
	}
}
