/*
 * Reacts to page changes in the activity's ViewPager by highlighting the selected tab's text and
 * preparing a sliding animation that moves the tab cursor between tab positions. The offsets are
 * computed once from the activity's tabOffset and cursorWidth, so those must be set before this
 * listener is built. currentTab still holds the page just left when the switch runs, which lets
 * each case pick the starting offset.
 */
package com.evnoza.shower.activity;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final BroadSearchActivity activity;
	int tabOffsetOne;
	int tabOffsetTwo;
	public TabPageChangeListener(final BroadSearchActivity broadSearchActivity) {
		activity = broadSearchActivity;
		// Example: tabOffset 30 and cursorWidth 60 give 120 for a one-page move and 240 for two.
		tabOffsetOne = activity.tabOffset * 2 + activity.cursorWidth;// 移动一页的偏移量,比如1->2,或者2->3
		tabOffsetTwo = tabOffsetOne * 2;// 移动两页的偏移量,比如1跳3,或者3跳1
	}

	@Override
	public void onPageSelected(final int arg0) {
		Animation animation = null;
		switch (arg0) {
		case 0:
			// 页面1
			if (activity.currentTab == 1) {
				animation = new TranslateAnimation(tabOffsetOne, 0, 0, 0);
			} else if (activity.currentTab == 2) {
				animation = new TranslateAnimation(tabOffsetTwo, 0, 0, 0);
			}
			activity.firstTabText.setTextColor(0xffeb729e);
			activity.secondTabText.setTextColor(0xffc8c8c8);
			break;
		case 1:
			// 页面2
			if (activity.currentTab == 0) {
				animation = new TranslateAnimation(activity.tabOffset, tabOffsetOne, 0, 0);
			} else if (activity.currentTab == 2) {
				animation = new TranslateAnimation(tabOffsetTwo, tabOffsetOne, 0, 0);
			}
			activity.firstTabText.setTextColor(0xffc8c8c8);
			activity.secondTabText.setTextColor(0xffeb729e);
			break;
		}
		activity.currentTab = arg0;
		animation.setFillAfter(true);// true表示图片停在动画结束位置
		animation.setDuration(300);
	}

	@Override
	public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(final int arg0) {

	}

}
