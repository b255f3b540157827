/*
 * Calls onLeftViewShown on the hosting activity, which must be a SlidingActivity for the cast to
 * succeed.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class SlidingMenuClickListener implements View.OnClickListener {
    final AppointmentHistoryFragment owner;

    SlidingMenuClickListener(AppointmentHistoryFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        ((SlidingActivity) this.owner.getActivity()).onLeftViewShown();
    }
}
