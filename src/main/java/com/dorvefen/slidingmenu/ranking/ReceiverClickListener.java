/*
 * Opens the profile of the receiving user for a clicked row: the view's Integer tag is its
 * position in host.items, and that map's receive_user_id is passed to openUserProfile.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import java.util.HashMap;

class ReceiverClickListener implements View.OnClickListener {
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		String userid = (String) ((HashMap) host.items.get(position))
				.get("receive_user_id");
		host.openUserProfile(userid);
	}

	ReceiverClickListener(NewStarRankingFragment host) {
		this.host = host;
	}

	final NewStarRankingFragment host;
}
