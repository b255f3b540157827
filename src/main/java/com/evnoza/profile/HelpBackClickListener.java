/*
 * Listener for the help page's back button; each click asks the sliding activity to go back, with
 * no repeated-click guard.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class HelpBackClickListener implements View.OnClickListener {
	final HelpFragment fragment;

	HelpBackClickListener(HelpFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		//后退
		((SlidingActivity)fragment.getActivity()).handleBack();
	}
}
