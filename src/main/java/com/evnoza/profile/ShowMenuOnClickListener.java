package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ShowMenuOnClickListener implements View.OnClickListener {
    final MessageBoardFragment host;

    ShowMenuOnClickListener(MessageBoardFragment instance) {
        this.host = instance;
    }

    @Override
    public void onClick(View view) {
        ((SlidingActivity) host.getActivity()).onLeftViewShown();
    }

}
