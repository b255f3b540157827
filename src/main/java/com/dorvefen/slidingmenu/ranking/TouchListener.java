/*
 * Lets AppConstants.enableFlagTwo decide touch handling on the ranking list: while it is true,
 * every touch is consumed here and never reaches the list.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.uitl.AppConstants;

class TouchListener implements View.OnTouchListener {
    final RankingFragment fragment;

    TouchListener(RankingFragment owner) {
        fragment = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return AppConstants.enableFlagTwo;
    }
}
