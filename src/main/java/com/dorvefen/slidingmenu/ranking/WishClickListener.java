/*
 * Opens the detail screen for a tapped waterfall item. It toggles the wish panel, looks up the
 * item's entry in wishes by the position stored in the view's tag, and adds a WishDetailFragment
 * with that entry's user_id and id to wish_frames. The fragment goes on the back stack and into
 * the activity's currentFragment.fragments list.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.view.View;

import com.evnoza.profile.WishDetailFragment;
import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.HashMap;

class WishClickListener implements View.OnClickListener {

		final WaterfallFragment fragment;

		WishClickListener(WaterfallFragment waterfallfragment) {
			fragment=waterfallfragment;
		}

		@Override
		public void onClick(View v) {

			fragment.listener.toggleWishPanel();
			Bundle args = new Bundle();
			args.putString("uid",
					(String) ((HashMap) (fragment.wishes.get(((Integer) v.getTag()).intValue())))
							.get("user_id"));
			args.putString("wishId",
					(String) ((HashMap) (fragment.wishes.get(((Integer) v.getTag()).intValue())))
							.get("id"));
			args.putInt("viewId", R.id.wish_frames);
			
			 WishDetailFragment wishDetail = new WishDetailFragment();
			 android.support.v4.app.FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
			
			 wishDetail.setArguments(args);
			 ft.add(R.id.wish_frames, wishDetail, "WishDetailFragment");
			 
			 ft.addToBackStack((String)null);
			 ft.commit();
			 ((SlidingActivity)fragment.getActivity()).currentFragment.fragments.add(wishDetail);
			
		}

	
	}
