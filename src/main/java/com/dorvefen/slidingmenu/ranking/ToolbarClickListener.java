/*
 * Routes a toolbar click by the fragment's backType: 1 asks the SlidingActivity to show its left
 * view, 2 asks it to handle back, and any other value does nothing.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ToolbarClickListener implements View.OnClickListener {

    final MissionFragment fragment;

    ToolbarClickListener(MissionFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View arg0) {
        switch (fragment.backType) {
            case 1:
                ((SlidingActivity) fragment.getActivity()).onLeftViewShown();
                break;
            case 2:
                ((SlidingActivity) fragment.getActivity()).handleBack();
                break;
            default:
                break;
        }
    }
}
