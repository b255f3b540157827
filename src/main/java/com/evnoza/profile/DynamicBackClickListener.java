/*
 * Click listener that asks the host activity to go back through handleBack; the host must be a
 * SlidingActivity or the cast throws.
 */
package com.evnoza.profile;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * 返回键监听器
 */
class DynamicBackClickListener implements OnClickListener {
	final DynamicFragment fragment;

	DynamicBackClickListener(DynamicFragment f) {
		super();
		fragment = f;
	}

	@Override
	public void onClick(View arg0) {
		((SlidingActivity) fragment.getActivity()).handleBack();
	}

}
