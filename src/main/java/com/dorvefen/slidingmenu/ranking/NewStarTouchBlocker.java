/*
 * Consumes every touch on the list while AppConstants.enableFlagTwo is set, so the list's own
 * touch handling doesn't run; otherwise it returns false and the list handles the touch as usual.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.uitl.AppConstants;

class NewStarTouchBlocker implements View.OnTouchListener {
	final NewStarRankingFragment fragment;

    NewStarTouchBlocker(NewStarRankingFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return AppConstants.enableFlagTwo ? true : false;
    }
}
