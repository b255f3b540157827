/*
 * Back-button listener for PropNoticeFragment that passes each click to handleBack on the hosting
 * SlidingActivity, so the fragment must be attached to one.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class MainBackClickListener implements View.OnClickListener {
    final PropNoticeFragment owner;

    MainBackClickListener(final PropNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((SlidingActivity) owner.getActivity()).handleBack();
    }

}
