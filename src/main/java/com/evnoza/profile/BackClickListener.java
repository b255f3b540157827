/*
 * Back-button handler for the black list screen; it casts the fragment's host to SlidingActivity
 * and triggers its back press.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class BackClickListener implements View.OnClickListener {
	final BlackListFragment fragment;

	BackClickListener(BlackListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((SlidingActivity) fragment.getActivity()).onBackPressed();
	}
}
