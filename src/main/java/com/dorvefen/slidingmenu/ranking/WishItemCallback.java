/*
 * Item callback from the wish adapter that opens a user screen for the tapped row in the
 * wish_frames container. The row's user_id decides which screen opens. Each new fragment is put on
 * the back stack, stored on the owning WishHomeFragment and appended to the activity's
 * currentFragment.fragments. Nothing happens while AppConstants.enableFlagTwo is true.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evnoza.profile.FriendListFragment;
import com.evnoza.profile.PersonalProfileFragment;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.adapter.OnWishItemClickListener;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.HashMap;

class WishItemCallback implements OnWishItemClickListener {
	WishHomeFragment owner;

	WishItemCallback(WishHomeFragment wishfragment) {
		owner = wishfragment;
	}

	@Override
	public void onItemClick(int i) {
		if (AppConstants.enableFlagTwo) {
			return;
		}
		// user_id must be a non-null String, because equals is called on it.
		String s = (String) ((HashMap) owner.wishItems.get(i)).get("user_id");
		// An id equal to AppConstants.helpTypeCode opens FriendListFragment tagged typeCode8.
		// Others open PersonalProfileFragment with that uid, tagged typeCode3.
		if (s.equals(AppConstants.helpTypeCode)) {
			Bundle bundle = new Bundle();
			bundle.putInt("viewId", R.id.wish_frames);
			// FriendListFragment receives only viewId, with no uid.
			owner.friendFragment = new FriendListFragment();
			FragmentTransaction localz = owner.getFragmentManager().beginTransaction();
			owner.friendFragment.setArguments(bundle);
			localz.add(R.id.wish_frames, owner.friendFragment,
					AppConstants.typeCode8);
			// Both branches add rather than replace, so the wish list stays beneath the new
			// fragment in the container.
			localz.addToBackStack((String) null);
			localz.commit();
			((SlidingActivity) owner.getActivity()).currentFragment.fragments
					.add(owner.friendFragment);
		} else {
			Bundle bundle1 = new Bundle();
			bundle1.putString("uid", s);
			bundle1.putInt("viewId", R.id.wish_frames);
			owner.profileFragment = new PersonalProfileFragment();
			FragmentTransaction localz1 = owner.getFragmentManager().beginTransaction();
			owner.profileFragment.setArguments(bundle1);
			localz1.add(R.id.wish_frames, owner.profileFragment,
					AppConstants.typeCode3);
			localz1.addToBackStack((String) null);
			localz1.commit();
			((SlidingActivity) owner.getActivity()).currentFragment.fragments
					.add(owner.profileFragment);
		}
	}
}
