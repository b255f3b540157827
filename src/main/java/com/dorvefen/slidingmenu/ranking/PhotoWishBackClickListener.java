/*
 * Back button of WishFragment: when fromPage is 1 the activity's onLeftViewShown runs; any other
 * value goes through the activity's onBackPressed.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class PhotoWishBackClickListener implements View.OnClickListener {
	final WishFragment host;

    PhotoWishBackClickListener(WishFragment host) {
    	this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.fromPage == 1) {
            ((SlidingActivity) host.getActivity()).onLeftViewShown();
        }
        else {
            ((SlidingActivity) host.getActivity()).onBackPressed();
        }

    }
}
