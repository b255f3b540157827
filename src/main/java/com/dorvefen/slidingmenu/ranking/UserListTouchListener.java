/*
 * Touch listener whose result is the shared AppConstants.enableFlagTwo flag. When it is true every
 * touch on the view is consumed; when false, normal handling goes on.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.uitl.AppConstants;

class UserListTouchListener implements View.OnTouchListener {
    final GoldRankingFragment owner;

    UserListTouchListener(GoldRankingFragment rankingfragment3) {
		owner = rankingfragment3;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
    {
        return AppConstants.enableFlagTwo;
    }
}
