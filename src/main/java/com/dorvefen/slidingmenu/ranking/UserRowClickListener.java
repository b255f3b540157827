/*
 * Click listener for ranking rows. Each row view's tag is its position in the gold ranking
 * fragment's items, and that entry's user_id is passed to openDetail.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import java.util.HashMap;

class UserRowClickListener implements View.OnClickListener {
    final GoldRankingFragment owner;

    UserRowClickListener(GoldRankingFragment fragment) {
		owner = fragment;
	}

	public void onClick(View view) {
        // A missing or non-Integer tag throws here.
        int i = ((Integer)view.getTag()).intValue();
        String s = (String)((HashMap)owner.items.get(i)).get("user_id");
        owner.openDetail(s);
    }
}
