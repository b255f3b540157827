/*
 * Opens or closes the wish-type panel with a 300 ms animation, unless the activity reports that
 * its right view is shown. host.pending records whether the panel is open and is flipped on each
 * accepted tap; TypeTabListener also flips it when it closes the panel.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.dodowaterfall.LayoutAnimator;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class PhotoWishTypeToggleListener implements View.OnClickListener {
	final WishFragment host;

    PhotoWishTypeToggleListener(WishFragment host) {
    	this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (!((SlidingActivity) host.getActivity()).isRightViewShown()) {
            if (!host.pending) {
                LayoutAnimator.show(host.rootLayout, 300);
            }
            else {
                LayoutAnimator.hide(host.rootLayout, 300);
            }
            host.pending = !host.pending;
        }
    }
}
