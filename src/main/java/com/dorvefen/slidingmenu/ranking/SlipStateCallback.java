package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.callback.DragCallback;

class SlipStateCallback implements DragCallback {

	final ReminderSettingFragment owner;

	@Override
	public void onStart() {
		((SlidingActivity) owner.c()).setCrosswiseSlide(false);
		((SlidingActivity) owner.c()).slidingMenu.setPageEdges(
				true, false);
	}

	@Override
	public void onStop() {
		((SlidingActivity) owner.c()).setCrosswiseSlide(true);
		((SlidingActivity) owner.c()).slidingMenu.setPageEdges(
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
