/*
 * Turns an adapter index callback into opening the detail view: it looks up the user map at that
 * position in users and passes its receive_user_id to the fragment.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.slidingmenu.callback.IndexCallback;

import java.util.HashMap;

class ChatOpener implements IndexCallback {
    final RankingFragment fragment;

    ChatOpener(RankingFragment owner) {
        fragment = owner;
    }

    @Override
    public void onIndexChanged(int position) {
        HashMap user = (HashMap)fragment.users.get(position);
        String userId = (String)user.get("receive_user_id");
        this.fragment.openDetailFragment(userId);
    }
}
