/*
 * Listener for OfficialActivityFragment's go button that calls clearUnreadBadge on the hosting
 * activity, which must be a SlidingActivity.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class OfficialGoClickListener implements View.OnClickListener {
    final OfficialActivityFragment fragment;

    OfficialGoClickListener(final OfficialActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((SlidingActivity) fragment.getActivity())
                .clearUnreadBadge();
    }
}
