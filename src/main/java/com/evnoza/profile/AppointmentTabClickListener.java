/*
 * Handles a tap on a tab header by moving the fragment's view pager to the page index fixed at
 * construction.
 */
package com.evnoza.profile;

import android.view.View;

public class AppointmentTabClickListener implements View.OnClickListener {
	final AppointmentFragment owner;
	private int page = 0;
	
	public AppointmentTabClickListener(AppointmentFragment fragment, int page) {
		owner = fragment;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		owner.viewPager.setCurrentItem(page);
	}

}
