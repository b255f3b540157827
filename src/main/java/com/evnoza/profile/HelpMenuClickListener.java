/*
 * Click listener on the help page that clears the sliding activity's unread badge on any click,
 * whichever view it is attached to.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class HelpMenuClickListener implements View.OnClickListener {
	final HelpFragment fragment;
	
	HelpMenuClickListener(HelpFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		((SlidingActivity)fragment.getActivity()).clearUnreadBadge();
	}
}
