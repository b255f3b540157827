/*
 * Forwards a click on the area screen's back button to the hosting SlidingActivity's handleBack,
 * reaching the activity through the fragment it holds.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class AreaBackClickListener implements View.OnClickListener {
	private final AreaFragment fragment;

	AreaBackClickListener(AreaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((SlidingActivity) fragment.getActivity()).handleBack();

	}

}
