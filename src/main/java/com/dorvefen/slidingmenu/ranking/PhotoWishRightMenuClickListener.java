/*
 * Clears the activity's unread badge when the right-menu button is tapped.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class PhotoWishRightMenuClickListener implements View.OnClickListener {
	final WishFragment host;

    PhotoWishRightMenuClickListener(WishFragment host) {
    	this.host = host;
    }

    @Override
    public void onClick(View view) {
    	((SlidingActivity) host.getActivity()).clearUnreadBadge();
    }
}
