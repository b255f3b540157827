/*
 * Moves the tab cursor and recolors the tab labels when the pager changes page, then asks the
 * fragment to update its menu. The fragment's unusedIndex holds the previously selected page and
 * is the start point of each slide.
 */
package com.evnoza.profile;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.evnoza.app.agreement.R;

public class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final AppointmentFragment owner;
	int rightOffset;
	int leftOffset;

	public TabPageChangeListener(AppointmentFragment fragment) {
		owner = fragment;
		// The offsets are taken once here, so halfWidth must be set before construction. For
		// example, a halfWidth of 180 gives 180 for page 1 and 360 for page 2.
		leftOffset = owner.halfWidth;
		rightOffset = leftOffset * 2;
	}

	@Override
	public void onPageSelected(int position) {
		// Slide the tab cursor to the selected page
		Animation animation = null;
		switch (position) {
		case 0:
			if (owner.unusedIndex == 1) {
				animation = new TranslateAnimation(leftOffset, 0, 0, 0);
			} else if (owner.unusedIndex == 2) {
				animation = new TranslateAnimation(rightOffset,
						0, 0, 0);
			}
			owner.nowTab.setTextColor(owner.getResources().getColor(R.color.tab_text_color_light));
			owner.historyTab.setTextColor(owner.getResources().getColor(R.color.tab_text_color));
			break;
		case 1:
			if (owner.unusedIndex == 0) {
				animation = new TranslateAnimation(0, leftOffset, 0, 0);
			} else if (owner.unusedIndex == 2) {
				animation = new TranslateAnimation(rightOffset,
						leftOffset, 0, 0);
			}
			owner.historyTab.setTextColor(owner.getResources().getColor(R.color.tab_text_color_light));
			owner.nowTab.setTextColor(owner.getResources().getColor(R.color.tab_text_color));
			break;
		// Page 2 only moves the cursor; the two tab colors stay as they were.
		case 2:
			if (owner.unusedIndex == 0) {
				animation = new TranslateAnimation(0, rightOffset,
						0, 0);
			} else if (owner.unusedIndex == 1) {
				animation = new TranslateAnimation(leftOffset, rightOffset,
						0, 0);
			}
			break;
		}
		// Recorded after the animation is chosen, so the next change slides from this page.
		owner.unusedIndex = position;
		// Fill-after keeps the cursor at its end point, since a view animation alone would snap it
		// back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		owner.cursorView.startAnimation(animation);
		owner.updateMenu();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
