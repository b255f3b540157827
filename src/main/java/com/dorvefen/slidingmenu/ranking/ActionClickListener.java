/*
 * Clicking any view wired to this listener asks the owning fragment's host activity, cast to
 * SlidingActivity, to clear its unread badge.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ActionClickListener implements View.OnClickListener {

    final MissionFragment fragment;

    ActionClickListener(MissionFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View arg0) {
        ((SlidingActivity) fragment.getActivity()).clearUnreadBadge();
    }
}
