package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import java.util.HashMap;

class UserRowClickListener implements View.OnClickListener {
    final RankingFragment3 owner;

    UserRowClickListener(RankingFragment3 fragment) {
		owner = fragment;
	}

	public void onClick(View view) {
        int i = ((Integer)view.getTag()).intValue();
        String s = (String)((HashMap)owner.items.get(i)).get("user_id");
        owner.openDetail(s);
    }
}
