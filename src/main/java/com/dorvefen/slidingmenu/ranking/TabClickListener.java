/*
 * Click handler bound to one tab that moves RankingTabFragment's pager to that tab's page index.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {

	final RankingTabFragment owner;

	private int pageIndex;

	public TabClickListener(RankingTabFragment rankingfragment2, int index) {
		owner = rankingfragment2;
		// The zero is overwritten at once by index.
		pageIndex = 0;
		pageIndex = index;
	}

	@Override
	public void onClick(View v) {
		owner.pager.setCurrentItem(pageIndex);
	}
}
