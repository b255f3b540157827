/*
 * Calls clearUnreadBadge on the hosting SlidingActivity when the area screen's go button is
 * clicked.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class AreaMenuClickListener implements View.OnClickListener {
	private final AreaFragment fragment;

	AreaMenuClickListener(AreaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((SlidingActivity) fragment.getActivity()).clearUnreadBadge();
	}

}
