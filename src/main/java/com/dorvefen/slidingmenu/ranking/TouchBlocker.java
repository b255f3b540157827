/*
 * The result is the global enableFlagTwo; returning true consumes each touch, so the list itself
 * does not handle it.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.uitl.AppConstants;

class TouchBlocker implements View.OnTouchListener {

    final MissionFragment fragment;

    TouchBlocker(MissionFragment owner) {
        fragment = owner;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return AppConstants.enableFlagTwo;
    }
}
