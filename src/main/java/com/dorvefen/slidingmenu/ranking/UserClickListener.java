/*
 * Opens a user screen when a user view is clicked, taking the id from the view's Integer tag.
 * Either branch builds an argument bundle and adds a new fragment to wish_frames in one
 * transaction placed on the back stack. It also appends the same fragment to the fragments list of
 * the hosting activity's currentFragment, so the activity must be a SlidingActivity.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.profile.FriendListFragment;
import com.evnoza.profile.PersonalProfileFragment;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class UserClickListener implements View.OnClickListener {

	final WishWaterfallFragment controller;

	UserClickListener(WishWaterfallFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		
		// Concatenating with "" turns tag 42 into "42" for both the comparison and the uid
		// argument; a non-Integer tag throws ClassCastException.
		String uid = "" + (Integer) view.getTag();
		// The id equal to helpTypeCode opens FriendListFragment with no uid. Any other id opens
		// that user's PersonalProfileFragment. Both replace wish_frames and are pushed onto the
		// back stack and onto fragmentStack.
		if (uid.equals(AppConstants.helpTypeCode)) {

			Bundle bundle = new Bundle();
			bundle.putInt("viewId", R.id.wish_frames);
			FriendListFragment personalFragment4 = new FriendListFragment();

			FragmentTransaction mFragmentTransaction = controller.getFragmentManager().beginTransaction();
			personalFragment4.setArguments(bundle);

			// add leaves what wish_frames already holds in place and stacks the new fragment on
			// top of it.
			mFragmentTransaction.add(R.id.wish_frames,
					personalFragment4, AppConstants.typeCode8);
			// Back then pops this transaction and removes the added fragment.
			mFragmentTransaction.addToBackStack((String) null);
			mFragmentTransaction.commit();
			((SlidingActivity) controller.getActivity()).currentFragment.fragments
					.add(personalFragment4);
		} else {
			Bundle bundle = new Bundle();
			// Only this branch passes uid; both branches pass the container id as viewId.
			bundle.putString("uid", uid);
			bundle.putInt("viewId", R.id.wish_frames);
			PersonalProfileFragment personalProfileFragment = new PersonalProfileFragment();

			FragmentTransaction mFragmentTransaction = controller.getFragmentManager().beginTransaction();
			personalProfileFragment.setArguments(bundle);

			mFragmentTransaction.add(R.id.wish_frames,
					personalProfileFragment, AppConstants.typeCode3);
			mFragmentTransaction.addToBackStack((String) null);
			mFragmentTransaction.commit();
			((SlidingActivity) controller.getActivity()).currentFragment.fragments
					.add(personalProfileFragment);
		}
		
	}
	
}
