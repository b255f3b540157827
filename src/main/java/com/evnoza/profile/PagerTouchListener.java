package com.evnoza.profile;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.uitl.AppConstants;

/**
 * The smiley pager of ChatMessageFragment takes no touches while the sliding menu moves
 * (AppConstants.enableFlagTwo).
 */
class PagerTouchListener implements View.OnTouchListener {
	final ChatMessageFragment fragment;

	PagerTouchListener(ChatMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return AppConstants.enableFlagTwo;
	}
}
