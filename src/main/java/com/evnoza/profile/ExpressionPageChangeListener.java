/*
 * Keeps the page dots under the smiley pager in step with the selected page: the selected
 * indicator gets the focused drawable and every other one gets the plain drawable.
 */
package com.evnoza.profile;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.evnoza.app.agreement.R;

class ExpressionPageChangeListener implements OnPageChangeListener {
	final MessageEditFragment owner;
	
	ExpressionPageChangeListener(MessageEditFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < owner.pageCount; i++) {
			// This assumes owner.indicators holds at least pageCount entries and that position
			// falls inside that range.
			owner.indicators[position].setBackgroundResource(R.drawable.page_indicator_focused);
			if (position != i) {
				owner.indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
