package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.view.View;

import com.evnoza.profile.FriendListFragment;
import com.evnoza.profile.PersonalProfileFragment;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * The tag holds the user id as an Integer, set in ItemAddHandler. An id equal to
 * AppConstants.helpTypeCode opens FriendListFragment with no uid. Any other id opens
 * PersonalProfileFragment with the uid. Both screens go on the back stack and on fragmentStack.
 */
class WaterfallUserClickListener implements View.OnClickListener {
	
	final WaterfallFragment fragment;

	WaterfallUserClickListener(WaterfallFragment waterfallfragment) {
		fragment=waterfallfragment;
	}

	@Override
	public void onClick(View v) {

		// Concatenation gives the decimal text, so 42 becomes "42". A null tag gives "null".
		String uid = "" + (Integer) v.getTag();
		if (uid.equals(AppConstants.helpTypeCode)) {
			Bundle args = new Bundle();
			args.putInt("viewId", R.id.wish_frames);
			
			FriendListFragment f = new FriendListFragment();
			
			android.support.v4.app.FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();

			f.setArguments(args);
			ft.add(R.id.wish_frames, f, AppConstants.typeCode8);

			ft.addToBackStack((String)null);
			ft.commit();

			((SlidingActivity)fragment.getActivity()).currentFragment.fragments.add(f);
		} else {
			Bundle args = new Bundle();
			args.putString("uid", uid);
			args.putInt("viewId", R.id.wish_frames);
			
			PersonalProfileFragment f = new PersonalProfileFragment();
			android.support.v4.app.FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();

			f.setArguments(args);
			ft.add(R.id.wish_frames, f, AppConstants.typeCode3);
			ft.addToBackStack((String)null);
			ft.commit();

			((SlidingActivity)fragment.getActivity()).currentFragment.fragments.add(f);

		}

	}

}
