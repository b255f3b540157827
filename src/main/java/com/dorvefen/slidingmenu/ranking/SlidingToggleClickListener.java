/*
 * Click listener for the cloaking fragment that calls clearUnreadBadge on the host
 * SlidingActivity; a host of another type makes the cast throw.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class SlidingToggleClickListener implements View.OnClickListener {
    final CloakingFragment owner;
    SlidingToggleClickListener(CloakingFragment userspaceactivity) {
		owner = userspaceactivity;
	}

	public void onClick(View view) {
        ((SlidingActivity)owner.getActivity()).clearUnreadBadge();
    }
}
