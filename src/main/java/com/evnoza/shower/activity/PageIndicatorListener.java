/*
 * Marks the selected page's indicator in the smiley pager as focused and gives every other
 * indicator the plain background; scroll callbacks are ignored.
 */
package com.evnoza.shower.activity;

import android.support.v4.view.ViewPager;

import com.evnoza.app.agreement.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	
    final SendBroadActivity activity;
	
	PageIndicatorListener(SendBroadActivity activity1) { // 匿名内部类的构造方法
		this.activity = activity1;
	}


    @Override
    public void onPageSelected(int page) {
        // pageIndicators must have at least pageCount entries, because every index below pageCount
        // is accessed.
        for (int i = 0; i < activity.pageCount; i++) {
        	activity.pageIndicators[page]
                    .setBackgroundResource(R.drawable.page_indicator_focused);
            if (i != page)
            	activity.pageIndicators[i]
                        .setBackgroundResource(R.drawable.page_indicator);
        }
    }

    @Override
    public void onPageScrolled(int page, float offset, int offsetPixels) {
    }

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
