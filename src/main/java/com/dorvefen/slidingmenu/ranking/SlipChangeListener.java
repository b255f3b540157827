/*
 * Receives toggles from ReminderSettingFragment's two SlipButtons and maps the checked flag to 1
 * or 0 in that fragment's soundState or vibrateState. It then saves the pair under
 * AppConstants.helpTypeCode.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.view.CheckedChangeListener;

class SlipChangeListener implements CheckedChangeListener {

	final ReminderSettingFragment owner;

	@Override
	public void onCheckedChanged(int id, boolean flag) {
		// Both id tests run, so an id that matches neither switch saves nothing.
		if (id == owner.soundSwitch.getId()) {
			if (flag) {
				owner.soundState = 1;
				// The pair is written together, so the vibrate half is whatever was last restored
				// or set. For example, turning sound on while vibrate is 0 saves (1, 0).
				owner.settingStore.setReminder(owner.soundState, owner.vibrateState, AppConstants.helpTypeCode);
			} else {
				owner.soundState = 0;
				owner.settingStore.setReminder(owner.soundState, owner.vibrateState, AppConstants.helpTypeCode);
			}
		}
		if (id == owner.vibrateSwitch.getId()) {
			if (flag) {
				owner.vibrateState = 1;
				owner.settingStore.setReminder(owner.soundState, owner.vibrateState, AppConstants.helpTypeCode);
			} else {
				owner.vibrateState = 0;
				owner.settingStore.setReminder(owner.soundState, owner.vibrateState, AppConstants.helpTypeCode);
			}
		}
	}

	SlipChangeListener(ReminderSettingFragment remindersettingfragment) {
		owner = remindersettingfragment;
	}
}
