/*
 * Click handler on a waterfall item. It toggles the fragment's wish panel, then opens
 * WishDetailFragment over wish_frames for the item at the view's tag position, passing that item's
 * user_id and id. The new fragment is added to the back stack and recorded in the fragments list
 * of SlidingActivity's current fragment.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.profile.WishDetailFragment;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.HashMap;

class WishDetailClickListener implements View.OnClickListener {

	final CityWishWaterfallFragment parent;
	
	WishDetailClickListener(CityWishWaterfallFragment f)
	{
		parent = f;
	}
	@Override
	public void onClick(View v) {
		
		
		 parent.listener.toggleWishPanel();
		 
		 Bundle bundle = new Bundle();
         // The tag must be an Integer index into newsList, whose entries are HashMaps. An
         // out-of-range tag throws before any fragment is added, but after the panel has already
         // been toggled.
         bundle.putString("uid", 
        		 (String)((HashMap)parent.newsList.
        		 get((Integer)v.getTag())).get("user_id"));
         
         bundle.putString("wishId",(String)((HashMap)parent.newsList.
       		     get((Integer)v.getTag())).get("id"));
         bundle.putInt("viewId", R.id.wish_frames);
         
         WishDetailFragment customerfragment = new WishDetailFragment();
         FragmentTransaction tran = parent.getFragmentManager().beginTransaction();               
         customerfragment.setArguments(bundle);
         tran.add(R.id.wish_frames, customerfragment, 
        		 "WishDetailFragment");
         tran.addToBackStack(null);
         tran.commit(); 
         
         ((SlidingActivity)parent.getActivity()).currentFragment.
         fragments.add(customerfragment);
	}

}
