/*
 * Tells the activity how to slide while a drag on WishFragment runs: onStart turns crosswise
 * sliding off and calls setMenuEnabled(true, false), and onStop turns crosswise sliding back on
 * and calls setMenuEnabled(false, false). isActive reports false while AppConstants.enableFlagTwo
 * is set.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.callback.DragCallback;

class SlidingCallback implements DragCallback {
	final WishFragment host;

    SlidingCallback(WishFragment host) {
    	this.host = host;
    }

    @Override
    public void onStart() {
        ((SlidingActivity) host.getActivity()).setCrosswiseSlide(false);
        ((SlidingActivity) host.getActivity()).slidingMenu.setMenuEnabled(true, false);
    }

    @Override
    public void onStop() {
        ((SlidingActivity) host.getActivity()).setCrosswiseSlide(true);
        ((SlidingActivity) host.getActivity()).slidingMenu.setMenuEnabled(false, false);
    }

    @Override
    public boolean isActive() {
		return !AppConstants.enableFlagTwo;
    }
}
