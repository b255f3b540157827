/*
 * Click handler that forwards a tap to the hosting SlidingActivity's onBackPressed, so the
 * settings screen's back button acts like the device back key. The cast needs
 * ReminderSettingFragment to be hosted by a SlidingActivity.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class BackPressListener implements android.view.View.OnClickListener {

	final ReminderSettingFragment owner;

	BackPressListener(ReminderSettingFragment remindersettingfragment) {
		owner = remindersettingfragment;
	}

	@Override
	public void onClick(View view) {
		((SlidingActivity) owner.getActivity()).onBackPressed();
	}
}
