package com.evnoza.profile;

import android.view.animation.TranslateAnimation;

import com.evnoza.app.agreement.R;

/**
 * Slides the cursor of MessageCenterFragment under the selected tab, recolours the two tab
 * labels and lets the sliding menus follow the page.
 */
class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final MessageCenterFragment fragment;

	PageChangeListener(MessageCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		// The cursor slides from the old tab to the new one, each placed at index × cursorOffset.
		// For example, with an offset of 200, moving from page 0 to 1 animates x from 0 to 200.
		// scrollIndex must be updated only after this start value is read.
		TranslateAnimation animation = new TranslateAnimation(fragment.scrollIndex * fragment.cursorOffset,
				position * fragment.cursorOffset, 0, 0);
		fragment.scrollIndex = position;
		// fillAfter keeps the cursor at its end position once the 300 ms animation finishes.
		animation.setFillAfter(true);
		animation.setDuration(300);
		fragment.cursorView.startAnimation(animation);
		fragment.peopleTab.setTextColor(fragment.getResources().getColor(
				position == 0 ? R.color.tab_text_color_light : R.color.tab_text_color));
		fragment.systemTab.setTextColor(fragment.getResources().getColor(
				position == 1 ? R.color.tab_text_color_light : R.color.tab_text_color));
		fragment.updateMenuState();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
