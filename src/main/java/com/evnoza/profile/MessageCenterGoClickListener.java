/*
 * On click, clears the unread badge of the hosting activity, which must be a SlidingActivity or
 * the cast throws.
 */
package com.evnoza.profile;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class MessageCenterGoClickListener implements View.OnClickListener {
	final MessageCenterFragment host;

    MessageCenterGoClickListener(MessageCenterFragment instance) {
        this.host = instance;
    }

    @Override
    public void onClick(View view) {
       
     	((SlidingActivity) host.getActivity()).clearUnreadBadge();
    }

}
