/*
 * Index callback given to the list adapter. It looks up the row at the reported position in the
 * fragment's items and opens the profile for that row's user_id.
 */
package com.dorvefen.slidingmenu.ranking;

import java.util.HashMap;

import com.dorvefen.slidingmenu.callback.IndexCallback;

class RankingItemClickListener implements IndexCallback
{
	final WishRankingFragment owner;
	
	RankingItemClickListener(WishRankingFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onIndexChanged(int position)
	{
		String uid = (String)((HashMap)owner.items.get(position)).get("user_id");

		owner.openProfile(uid);

	}
}
