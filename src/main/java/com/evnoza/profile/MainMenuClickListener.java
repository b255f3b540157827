/*
 * Click listener for PropNoticeFragment that calls clearUnreadBadge on the hosting activity; the
 * cast throws ClassCastException unless that activity is a SlidingActivity.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class MainMenuClickListener implements View.OnClickListener {
    final PropNoticeFragment owner;

    MainMenuClickListener(final PropNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((SlidingActivity) owner.getActivity()).clearUnreadBadge();
    }

}
