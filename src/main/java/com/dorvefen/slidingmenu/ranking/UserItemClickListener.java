/*
 * Index callback that reads the user_id String of the chosen entry in the gold ranking fragment's
 * items and opens that user's detail.
 */
package com.dorvefen.slidingmenu.ranking;

import java.util.HashMap;

import com.dorvefen.slidingmenu.callback.IndexCallback;

class UserItemClickListener implements IndexCallback {
    final GoldRankingFragment owner;

    UserItemClickListener(GoldRankingFragment rankingfragment3) {
		owner = rankingfragment3;
	}

	public void onIndexChanged(int index) {
        // Each item must be a HashMap; an index outside items throws.
        String s = (String)((HashMap)owner.items.get(index)).get("user_id");
        owner.openDetail(s);
    }
}
