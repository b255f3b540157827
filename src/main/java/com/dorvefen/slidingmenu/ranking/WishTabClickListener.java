/*
 * Switches the pager of a MainTabFragment to a fixed tab and updates the three tab labels. The
 * chosen tab turns white and the other two use text_color. Index 0 is the news tab, 1 the
 * popularity tab and 2 the same-city tab. Any other index only moves the pager.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.evnoza.app.agreement.R;

class WishTabClickListener implements View.OnClickListener {

	final MainTabFragment host;

	private int tabIndex = 0;

	public WishTabClickListener(MainTabFragment host, int index) {
		this.host = host;
		this.tabIndex = index;
	}

	@Override
	public void onClick(View v) {

		host.pager.setCurrentItem(tabIndex);

		switch (tabIndex) {
		case 0:
			host.newsTab.setTextColor(host.getResources().getColor(R.color.white));
			host.popularityTab.setTextColor(host.getResources().getColor(R.color.text_color));
			host.identicalCityTab.setTextColor(host.getResources().getColor(R.color.text_color));
			break;
		case 1:
			host.popularityTab.setTextColor(host.getResources().getColor(R.color.white));
			host.newsTab.setTextColor(host.getResources().getColor(R.color.text_color));
			host.identicalCityTab.setTextColor(host.getResources().getColor(R.color.text_color));
			break;
		case 2:
			host.identicalCityTab.setTextColor(host.getResources().getColor(R.color.white));
			host.popularityTab.setTextColor(host.getResources().getColor(R.color.text_color));
			host.newsTab.setTextColor(host.getResources().getColor(R.color.text_color));
			break;

		default:
			break;
		}
	}

}
