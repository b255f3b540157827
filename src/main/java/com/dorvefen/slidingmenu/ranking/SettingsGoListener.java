/*
 * Click handler for the settings screen's go button that calls clearUnreadBadge on the hosting
 * SlidingActivity, the same call RankClickListener makes.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class SettingsGoListener implements android.view.View.OnClickListener {

	final ReminderSettingFragment owner;

	SettingsGoListener(ReminderSettingFragment remindersettingfragment) {
		owner = remindersettingfragment;
	}

	@Override
	public void onClick(View view) {
		((SlidingActivity) owner.getActivity()).clearUnreadBadge();
	}
}
