package com.evnoza.profile;

import android.view.View;

/**
 * Tapping a tab only switches the pager. Tab colours and the cursor are updated by the page-change
 * listener.
 */
public class TabClickListener2 implements View.OnClickListener {
	final AppointmentFragment owner;
	private int page = 0;
	
	public TabClickListener2(AppointmentFragment fragment, int page) {
		owner = fragment;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(page);
	}

}
