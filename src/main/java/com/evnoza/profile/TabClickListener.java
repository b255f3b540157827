package com.evnoza.profile;

import android.view.View;

/**
 * A tab of MessageCenterFragment: shows its page. The page-change listener does the rest.
 */
class TabClickListener implements View.OnClickListener {
	final MessageCenterFragment fragment;
	private final int page;

	TabClickListener(MessageCenterFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		fragment.viewPager.setCurrentItem(page);
	}
}
