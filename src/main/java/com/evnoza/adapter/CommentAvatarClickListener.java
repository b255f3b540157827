/*
 * Opens a profile screen when a comment avatar is tapped. It adds a fragment to the adapter's
 * viewId container through the host fragment's FragmentManager and puts the transaction on the
 * back stack. The new fragment is also appended to currentFragment.fragments, so the adapter's
 * activity must be a SlidingActivity or the cast fails.
 */
package com.evnoza.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evnoza.model.DynamicReply;
import com.evnoza.profile.PersonalFragment;
import com.evnoza.profile.PersonalInfoFragment;
import com.evnoza.uitl.AppConstants;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class CommentAvatarClickListener implements View.OnClickListener
{	
	final CommentAdapter adapter;
	private final DynamicReply comment;
	
	CommentAvatarClickListener(CommentAdapter adapter, DynamicReply comment)
	{
		this.adapter =adapter;
		this.comment =comment;
	}
	
	public void onClick(View view)
	{
		// getUserId must be non-null because equals is called on it. A match with
		// AppConstants.helpTypeCode opens a PersonalFragment given only viewId. Any other id opens
		// a PersonalInfoFragment given uid and viewId and tagged typeCode3.
		if(comment.getUserId().equals(AppConstants.helpTypeCode)){
		Bundle bundle = new Bundle();
		bundle.putInt("viewId", adapter.viewId);
		PersonalFragment personalFragment = new PersonalFragment();
		FragmentTransaction ft = adapter.fragmentHost.getFragmentManager().beginTransaction();
		personalFragment.setArguments(bundle);
		ft.add(adapter.viewId, personalFragment);
		ft.addToBackStack((String) null);
		ft.commit();
	    ((SlidingActivity)adapter.activity).currentFragment.fragments.add(personalFragment);
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("uid", comment.getUserId());
			bundle.putInt("viewId", adapter.viewId);
			PersonalInfoFragment info = new PersonalInfoFragment();
			FragmentTransaction ft = adapter.fragmentHost.getFragmentManager().beginTransaction();
			info.setArguments(bundle);
			ft.add(adapter.viewId, info, AppConstants.typeCode3);
			ft.addToBackStack((String) null);
			ft.commit();
			((SlidingActivity)adapter.activity).currentFragment.fragments.add(info);
		}
	}
}
