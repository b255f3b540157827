/*
 * Handles taps on a header card image: the view's tag holds the slot index 0 to 2 set by
 * bindTopItem, which is also the index into users, and that user's receive_user_id opens the
 * detail view.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import java.util.HashMap;

class ItemClickListener implements View.OnClickListener {
    final RankingFragment fragment;

    ItemClickListener(RankingFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer)view.getTag();
        HashMap user = (HashMap)fragment.users.get(position);
        String userId = (String)user.get("receive_user_id");
        fragment.openDetailFragment(userId);
    }
}
