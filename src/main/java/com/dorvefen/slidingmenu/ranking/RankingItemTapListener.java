/*
 * Click handler for the top-three header images. The view's Integer tag, set by bindTopItem to 0,
 * 1 or 2, indexes items, and that row's user_id is opened.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import java.util.HashMap;

class RankingItemTapListener implements View.OnClickListener
{
	final WishRankingFragment owner;
	
	RankingItemTapListener(WishRankingFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		int position = ((Integer)v.getTag()).intValue();
		
		String uid = (String)((HashMap)owner.items.get(position)).get("user_id");

		owner.openProfile(uid);

	}
}
