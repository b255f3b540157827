/*
 * Returns AppConstants.enableFlagTwo from onTouch. While that flag is set, the list consumes every
 * touch, so it neither scrolls nor receives taps.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.uitl.AppConstants;

class RankingTouchListener implements View.OnTouchListener
{
	final WishRankingFragment owner;
	
	RankingTouchListener(WishRankingFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean flag = AppConstants.enableFlagTwo;
	
		return flag;
	}
}
