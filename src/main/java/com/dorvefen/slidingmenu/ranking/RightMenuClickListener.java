/*
 * Settings-page click listener that tells the hosting SlidingActivity to clear its unread badge;
 * any other host makes the cast fail.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class RightMenuClickListener  implements View.OnClickListener
{
	final SettingsFragment owner;
    
	RightMenuClickListener(SettingsFragment fragment)
	{
		this.owner = fragment;
	}
    
	@Override
	public void onClick(View v)
	{
		((SlidingActivity)owner.getActivity()).clearUnreadBadge();
	}
}
