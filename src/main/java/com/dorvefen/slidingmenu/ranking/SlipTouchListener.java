/*
 * Gates touch handling on AppConstants.enableFlagTwo. When that flag is set, it returns false so
 * the event passes on; otherwise it consumes every event and acts only on lift.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class SlipTouchListener implements View.OnTouchListener {
	final WishFragment owner;
	SlipTouchListener(WishFragment owner){
		this.owner=owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (AppConstants.enableFlagTwo) {
			return false;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				break;
			case MotionEvent.ACTION_MOVE:
				break;
			// On lift, crosswise sliding is turned off and the sliding menu is re-enabled with the
			// arguments true and false.
			case MotionEvent.ACTION_UP:
				((SlidingActivity) owner.getActivity()).setCrosswiseSlide(false);
				((SlidingActivity) owner.getActivity()).slidingMenu.setMenuEnabled(true, false);
				break;

			default:
				break;
			}
			return true;
		}
	}
}
