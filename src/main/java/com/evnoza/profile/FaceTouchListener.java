package com.evnoza.profile;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.uitl.AppConstants;

/**
 * The smiley pager of MessageEditFragment takes no touches while the sliding menu moves
 * (AppConstants.enableFlagTwo).
 */
class FaceTouchListener implements View.OnTouchListener {
	final MessageEditFragment fragment;

	FaceTouchListener(MessageEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return AppConstants.enableFlagTwo;
	}
}
