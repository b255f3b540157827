/*
 * Settings-page click listener that asks the hosting SlidingActivity to show its left view; any
 * other host makes the cast fail.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class LeftMenuClickListener implements View.OnClickListener
{
	final SettingsFragment owner;
	
	LeftMenuClickListener(SettingsFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		((SlidingActivity)owner.getActivity()).onLeftViewShown();
		
	}

}
