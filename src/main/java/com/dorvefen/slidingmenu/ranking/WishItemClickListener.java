/*
 * Opens a wish's detail screen when a waterfall item is clicked. The view's Integer tag indexes
 * into the fragment's wishList, and that row's user_id and id entries become the uid and wishId
 * arguments. The detail fragment is added over wish_frames in a back-stacked transaction and
 * recorded in the SlidingActivity's currentFragment list.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.profile.WishDetailFragment;
import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class WishItemClickListener implements View.OnClickListener {

	final WishWaterfallFragment controller;
	
	WishItemClickListener(WishWaterfallFragment controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		
		controller.listener.toggleWishPanel();
		
		Bundle bundle=new Bundle();
		// The tag is read once per argument, and both reads must point at the same row of
		// wishList.
		bundle.putString("uid", controller.wishList.get((Integer)v.getTag()).get("user_id"));
		bundle.putString("wishId", controller.wishList.get((Integer)v.getTag()).get("id"));
		bundle.putInt("viewId", R.id.wish_frames);

		WishDetailFragment detailFragment = new WishDetailFragment();
		FragmentTransaction mFragmentTransaction = controller.getFragmentManager().beginTransaction();
		detailFragment.setArguments(bundle);

		mFragmentTransaction.add(R.id.wish_frames,
				detailFragment, "WishDetailFragment");
		mFragmentTransaction.addToBackStack((String) null);
		mFragmentTransaction.commit();
		((SlidingActivity) controller.getActivity()).currentFragment.fragments.add(detailFragment);
	}
	
}
