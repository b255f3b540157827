package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class RankClickListener implements android.view.View.OnClickListener {

	final RankingFragment2 owner;

	@Override
	public void onClick(View view) {
		((SlidingActivity) owner.getActivity()).clearUnreadBadge();
	}

	RankClickListener(RankingFragment2 rankingfragment2) {
		owner = rankingfragment2;
	}
}
