/*
 * Click handler that calls clearUnreadBadge on the SlidingActivity hosting RankingTabFragment.
 * SettingsGoListener performs the same call for the settings fragment.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class RankClickListener implements android.view.View.OnClickListener {

	final RankingTabFragment owner;

	@Override
	public void onClick(View view) {
		((SlidingActivity) owner.getActivity()).clearUnreadBadge();
	}

	RankClickListener(RankingTabFragment rankingfragment2) {
		owner = rankingfragment2;
	}
}
