/*
 * Click handler that dismisses the notice banner on the owning WishHomeFragment. It empties the
 * notice queue, stops the marquee, hides the three notice views and clears the activity's unread
 * badge.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class ClearClickListener implements View.OnClickListener {
	WishHomeFragment owner;

	ClearClickListener(WishHomeFragment wishfragment) {
		owner = wishfragment;
	}

	@Override
	public void onClick(View view) {
		if (AppConstants.enableFlagTwo)
			return;
		// With noticeVisible false and marqueeStopped true, MessageReceiver shows the views again
		// and restarts the marquee on the next message.
		owner.noticeVisible = false;
		owner.marqueeStopped = true;
		owner.autoTextLayout.clearAnimation();
		owner.pendingItems.clear();
		owner.autoTextLayout.setVisibility(View.GONE);
		owner.layoutOne.setVisibility(View.GONE);
		owner.layoutTwo.setVisibility(View.GONE);
		((SlidingActivity) owner.getActivity()).clearUnreadBadge();
	}
}
