/*
 * Keeps FriendsFragment's pageIndex in step with the pager, so each tab switch animates the cursor
 * from the previous page's offset to the new one.
 */
package com.evnoza.profile;

import android.view.animation.TranslateAnimation;

import com.evnoza.app.agreement.R;

/**
 * Slides the cursor of FriendsFragment under the selected tab, recolours the two tab labels and
 * lets the sliding menus follow the page.
 */
class FriendsTabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final FriendsFragment fragment;

	FriendsTabPageChangeListener(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		// With a cursorOffset of 200, moving from page 0 to 1 slides the cursor from x 0 to 200
		// pixels.
		TranslateAnimation animation = new TranslateAnimation(fragment.pageIndex * fragment.cursorOffset,
				position * fragment.cursorOffset, 0, 0);
		// This is updated only after the animation is built, because the start offset reads the
		// old pageIndex.
		fragment.pageIndex = position;
		// Without fill-after, the cursor would jump back to its laid-out position when the
		// animation ends.
		animation.setFillAfter(true);
		animation.setDuration(300);
		fragment.cursor.startAnimation(animation);
		fragment.concernedCountView.setTextColor(fragment.getResources().getColor(
				position == 0 ? R.color.tab_text_color_light : R.color.tab_text_color));
		fragment.fansCountView.setTextColor(fragment.getResources().getColor(
				position == 1 ? R.color.tab_text_color_light : R.color.tab_text_color));
		fragment.updateSlidingMenu();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
