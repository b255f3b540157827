/*
 * Maps a grid index from VenusGridAdapter to its entry in items and opens that user's profile by
 * receive_user_id; the index must lie within items.
 */
package com.dorvefen.slidingmenu.ranking;

import java.util.HashMap;

import com.dorvefen.slidingmenu.callback.IndexCallback;

class UserPickListener implements IndexCallback {
	final NewStarRankingFragment fragment;
	
	UserPickListener(NewStarRankingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onIndexChanged(int index) {
        String userId = (String) ((HashMap) fragment.items.get(index)).get("receive_user_id");
        fragment.openUserProfile(userId);
    }
}
