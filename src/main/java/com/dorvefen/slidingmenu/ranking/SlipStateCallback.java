/*
 * Drag callback shared by both reminder switches. When a drag starts it turns the activity's
 * crosswise slide off and calls setMenuEnabled(true, false). When the drag stops it turns
 * crosswise slide back on and calls setMenuEnabled(false, false).
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.callback.DragCallback;

class SlipStateCallback implements DragCallback {

	final ReminderSettingFragment owner;

	@Override
	public void onStart() {
		((SlidingActivity) owner.getActivity()).setCrosswiseSlide(false);
		((SlidingActivity) owner.getActivity()).slidingMenu.setMenuEnabled(
				true, false);
	}

	/**
	 * Reverses onStart, leaving crosswise slide on and the first menu flag false after each drag.
	 */
	@Override
	public void onStop() {
		((SlidingActivity) owner.getActivity()).setCrosswiseSlide(true);
		((SlidingActivity) owner.getActivity()).slidingMenu.setMenuEnabled(
				false, false);
	}

	@Override
	public boolean isActive() {
		return true;
	}

	SlipStateCallback(ReminderSettingFragment remindersettingfragment) {
		owner = remindersettingfragment;
	}
}
