/*
 * Click handler that calls onLeftViewShown on the SlidingActivity hosting RankingTabFragment. The
 * cast requires that fragment to be hosted by a SlidingActivity.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

class MenuClickListener implements android.view.View.OnClickListener {

	final RankingTabFragment owner;

	MenuClickListener(RankingTabFragment rankingfragment2) {
		owner = rankingfragment2;
	}

	@Override
	public void onClick(View view) {
		((SlidingActivity) owner.getActivity()).onLeftViewShown();
	}
}
