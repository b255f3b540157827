/*
 * Click handler whose only effect is calling clearUnreadBadge on the hosting SlidingActivity. The
 * cast assumes the fragment is attached to that activity type.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class HomeClickListener implements View.OnClickListener {
	WishHomeFragment owner;

	HomeClickListener(WishHomeFragment wishfragment) {
		owner = wishfragment;
	}

	@Override
	public void onClick(View view) {
		((SlidingActivity) owner.getActivity()).clearUnreadBadge();
	}
}
