/*
 * Marks the dot of the selected smiley page as focused and resets every other dot, keeping the
 * indicator row in step with the pager.
 */
package com.evnoza.profile;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.evnoza.app.agreement.R;

/**
 * 页面切换时更新指示点
 */
class DynamicDetailPageChangeListener implements OnPageChangeListener {

	final DynamicDetailFragment page;

	DynamicDetailPageChangeListener(DynamicDetailFragment page) {
		super();
		this.page = page;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Assumes page.indicators holds at least page.pageCount views.
		for (int i = 0; i < page.pageCount; i++) {
			page.indicators[arg0]
					.setBackgroundResource(R.drawable.page_indicator_focused);
			if (arg0 != i) {
				page.indicators[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}
}
