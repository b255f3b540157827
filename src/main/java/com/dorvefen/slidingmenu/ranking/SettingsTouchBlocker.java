/*
 * Consumes every touch while AppConstants.enableFlagTwo is true, so the view's own touch handling
 * is skipped, and lets touches through otherwise.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.uitl.AppConstants;

class SettingsTouchBlocker implements View.OnTouchListener
{
	final SettingsFragment owner;
	
	SettingsTouchBlocker(SettingsFragment fragment)
	{
		this.owner = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		return AppConstants.enableFlagTwo;
	}

}
