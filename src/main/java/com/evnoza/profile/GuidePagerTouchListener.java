package com.evnoza.profile;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.uitl.AppConstants;

/**
 * The smiley pager of DynamicDetailFragment takes no touches while the sliding menu moves
 * (AppConstants.enableFlagTwo).
 */
class GuidePagerTouchListener implements View.OnTouchListener {
	final DynamicDetailFragment fragment;

	GuidePagerTouchListener(DynamicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return AppConstants.enableFlagTwo;
	}
}
