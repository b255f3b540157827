/*
 * Click handler that opens a fragment over the wish_frames container, chosen by the clicked view's
 * tag. A tag equal to helpTypeCode opens FriendListFragment; any other tag opens
 * PersonalProfileFragment for that user id. Each new fragment is added with a back-stack entry and
 * is also recorded in the fragments list of SlidingActivity's current fragment.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.app.agreement.R;
import com.evnoza.profile.FriendListFragment;
import com.evnoza.profile.PersonalProfileFragment;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class FragmentSwitchClickListener implements View.OnClickListener {

	final CityWishWaterfallFragment parent;
	FragmentSwitchClickListener(CityWishWaterfallFragment f)
	{
		parent = f;
	}
	@Override
	public void onClick(View v) {
		 // A tag that is not an Integer throws ClassCastException, and a null tag becomes the text
		 // "null". The comparison is on strings, so helpTypeCode must be in the same decimal form.
		 String userId = "" + (Integer)v.getTag();
		 
		 if(userId.equals(AppConstants.helpTypeCode))
	      {
	        //首先创建FragmentManager对象，通过该对象
	        //我们才可以开拆添加删除Fragment的事物
	          	                                  	          	
	      	Bundle bundle = new Bundle();	      	
	      	bundle.putInt("viewId", R.id.wish_frames);	      	
	      	FriendListFragment customerfragment = new FriendListFragment();
	      
	      	FragmentTransaction tran = parent.getFragmentManager().beginTransaction();               
	      	customerfragment.setArguments(bundle);
	      	// Uses add rather than replace, so the current fragment stays underneath;
	      	// addToBackStack lets Back remove the added one.
	      	tran.add(R.id.wish_frames, customerfragment, AppConstants.typeCode8);
	      	tran.addToBackStack(null);
	      	tran.commit();  
	      	
	      	((SlidingActivity)parent.getActivity()).currentFragment.fragments.add(customerfragment);
	      	
	      }
		 else
		 {
			        //首先创建FragmentManager对象，通过该对象
			        //我们才可以开拆添加删除   Fragment的事物
			        
			     	Bundle bundle = new Bundle();
			     	bundle.putString("uid", userId);
			     	bundle.putInt("viewId", R.id.wish_frames);
			                                 
			     	PersonalProfileFragment customerfragment = new PersonalProfileFragment();
			     	FragmentTransaction tran = parent.getFragmentManager().beginTransaction();               
			     	customerfragment.setArguments(bundle);
			     	tran.add(R.id.wish_frames, customerfragment, AppConstants.typeCode3);
			     	      
			     	tran.addToBackStack(null);
			     	tran.commit();   
			     	
			     	((SlidingActivity)parent.getActivity()).currentFragment.fragments.add(customerfragment);
		      
		 }
	}

}
