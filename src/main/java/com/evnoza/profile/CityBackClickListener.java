/*
 * Forwards a click on the city screen's back button to the hosting SlidingActivity's handleBack.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class CityBackClickListener implements View.OnClickListener {
	private final CityFragment fragment;

	CityBackClickListener(CityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((SlidingActivity) fragment.getActivity()).handleBack();
	}

}
