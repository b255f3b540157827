/*
 * Copies each offset the menu reports into the activity's slideOffsetX and slideOffsetY fields,
 * then forwards it to the current fragment if one is set.
 */
package com.dorvefen.slidingmenu.activity;

import com.dorvefen.slidingmenu.callback.RangeCallback;

class SlideOffsetListener implements RangeCallback{
	final SlidingActivity activity;
	SlideOffsetListener(SlidingActivity SlidingActivity) {
		activity = SlidingActivity;
	}
	@Override
	public void onRangeChanged(int offsetX, int offsetY) {
		activity.slideOffsetX = offsetX;
		activity.slideOffsetY = offsetY;
		if (activity.currentFragment != null) {
			activity.currentFragment.onPageChanged(offsetX, offsetY);
		}
	}
}
