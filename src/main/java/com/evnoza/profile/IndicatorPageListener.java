/*
 * Keeps the page dots under the smiley pager in step with the selected page.
 */
package com.evnoza.profile;

import com.evnoza.app.agreement.R;

class IndicatorPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final WishDetailFragment activity;

	IndicatorPageListener(WishDetailFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Loops over unusedFlag dots, the page count; e.g. with three pages and page 1 selected,
		// dot 1 gets the focused image and dots 0 and 2 the plain one.
		for (int i = 0; i < this.activity.unusedFlag; i++) {
			this.activity.ratingImages[arg0]
					.setBackgroundResource(R.drawable.page_indicator_focused);
			if (arg0 != i) {
				this.activity.ratingImages[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}
		}

	}
}
