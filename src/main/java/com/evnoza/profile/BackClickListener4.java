package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class BackClickListener4 implements View.OnClickListener {
	final MessageCenterFragment host;

    BackClickListener4(MessageCenterFragment instance) {
        this.host = instance;
    }

    @Override
    public void onClick(View view) {
       
     	((SlidingActivity) host.getActivity()).clearUnreadBadge();
    }

}
