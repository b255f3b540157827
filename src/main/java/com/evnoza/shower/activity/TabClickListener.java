/*
 * Click listener fixed to one tab index at construction; a tap switches the activity's ViewPager
 * to that page.
 */
package com.evnoza.shower.activity;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
	final BroadSearchActivity activity;
	private int tabIndex;
	public TabClickListener(BroadSearchActivity broadSearchActivity,int tab) {
		activity = broadSearchActivity;
		tabIndex=0;
		tabIndex=tab;
	}

	@Override
	public void onClick(final View v) {
		activity.viewPager.setCurrentItem(tabIndex);
	}

}
