/*
 * Click listener that calls clearUnreadBadge on the host activity, which must be a SlidingActivity
 * for the cast to succeed.
 */
package com.evnoza.profile;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class DynamicSquareClickListener implements OnClickListener {
	final DynamicFragment fragment;

	DynamicSquareClickListener(DynamicFragment f) {
		super();
		fragment = f;
	}

	@Override
	public void onClick(View arg0) {

		((SlidingActivity) fragment.getActivity()).clearUnreadBadge();
	}
}
