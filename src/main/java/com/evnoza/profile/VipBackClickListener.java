/*
 * Back-button listener for VipPropFragment that calls handleBack on the hosting activity, which
 * must be a SlidingActivity.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class VipBackClickListener implements View.OnClickListener {
    final VipPropFragment fragment;

    VipBackClickListener(final VipPropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((SlidingActivity) fragment.getActivity()).handleBack();
    }

}
