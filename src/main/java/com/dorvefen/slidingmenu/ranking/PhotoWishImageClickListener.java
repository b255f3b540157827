/*
 * Opens WishFragment's photo dialog on a tap, but only while the activity reports that its right
 * view isn't shown.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class PhotoWishImageClickListener implements View.OnClickListener {
	final WishFragment host;

    PhotoWishImageClickListener(WishFragment host) {
    	this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (!((SlidingActivity) host.getActivity()).isRightViewShown()) {
            host.showPhotoDialog();
        }
    }
}
