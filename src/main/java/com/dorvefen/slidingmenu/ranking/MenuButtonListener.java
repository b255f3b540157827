/*
 * Click handler that calls handleBack on the activity hosting DisturbSettingFragment. The host
 * must be a SlidingActivity, or the cast throws ClassCastException.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class MenuButtonListener implements View.OnClickListener
{
	final DisturbSettingFragment owner;
	
	MenuButtonListener(DisturbSettingFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		((SlidingActivity)owner.getActivity()).handleBack();			
	}
}
