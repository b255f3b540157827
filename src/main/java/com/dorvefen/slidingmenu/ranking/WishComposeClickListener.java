/*
 * Click handler that opens a new WishFragment in the wish_frames container with wishtype 1 and
 * from 0. It adds the fragment to the back stack and records it in the activity's
 * currentFragment.fragments. Clicks are ignored while the activity's right view is shown.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class WishComposeClickListener implements View.OnClickListener {
	
	WishHomeFragment owner;
	
	WishComposeClickListener(WishHomeFragment wishfragment) {
		owner = wishfragment;
	}

	@Override
	public void onClick(View view) {
		SlidingActivity activity = (SlidingActivity) owner.getActivity();
		if (activity.isRightViewShown())
		{
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("wishtype", "1");
		bundle.putInt("from", 0);
		// Each click creates a new fragment, and owner.wishFragment then points to the latest one.
		owner.wishFragment = new WishFragment();
		FragmentTransaction localz = owner.getFragmentManager().beginTransaction();
		owner.wishFragment.setArguments(bundle);
		localz.add(R.id.wish_frames, owner.wishFragment);
		// The back-stack entry lets Back remove the added fragment.
		localz.addToBackStack((String) null);
		localz.commit();
		((SlidingActivity) owner.getActivity()).currentFragment.fragments
				.add(owner.wishFragment);
	}
}
