package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ShowContentClickListener implements View.OnClickListener {
    final MessageCenterFragment host;


    ShowContentClickListener(MessageCenterFragment instance) {
        this.host = instance;
    }

    @Override
    public void onClick(View view) {

      
		((SlidingActivity) host.getActivity()).onLeftViewShown();
		
    }

}
