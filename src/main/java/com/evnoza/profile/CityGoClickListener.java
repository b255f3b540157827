/*
 * Calls clearUnreadBadge on the hosting SlidingActivity when the city screen's go button is
 * clicked.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class CityGoClickListener implements View.OnClickListener {
	private final CityFragment fragment;

	CityGoClickListener(CityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((SlidingActivity) (fragment.getActivity())).clearUnreadBadge();
	}

}
