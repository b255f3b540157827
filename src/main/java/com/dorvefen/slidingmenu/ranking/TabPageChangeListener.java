/*
 * Keeps RankingTabFragment's tab strip in step with its pager. On each page selection it slides
 * the cursor view from the previous tab's x to the new tab's x and highlights the new tab's text.
 * Tab positions are multiples of owner.tabWidth. currentIndex, shared with the fragment, remembers
 * the last page, which gives the next animation its start point. After the move it calls
 * owner.updateMenuState, and the scroll callbacks are left empty.
 */
package com.dorvefen.slidingmenu.ranking;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.evnoza.app.agreement.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final RankingTabFragment owner;

	TabPageChangeListener(RankingTabFragment rankingfragment2) {
		super();
		owner = rankingfragment2;
	}

	@Override
	public void onPageSelected(int i) {
		Object obj = null;
		// j and k are the x positions of the third and fourth tabs. For example, with tabWidth
		// 120, j is 240 and k is 360, the second tab sits at 120 and the first at 0.
		int j = 2 * owner.tabWidth;
		int k = j + owner.tabWidth;
		switch (i) {
		default:
			break;

		// Moving to page 0 always ends at x 0, and the start x is taken from the tab in
		// currentIndex.
		case 0:
			if (owner.currentIndex == 1) {
				obj = new TranslateAnimation(owner.tabWidth, 0.0F, 0.0F, 0.0F);
			} else if (owner.currentIndex == 2) {
				obj = new TranslateAnimation(j, 0.0F, 0.0F, 0.0F);
			} else if (owner.currentIndex == 3) {
				obj = new TranslateAnimation(k, 0.0F, 0.0F, 0.0F);
			}

			// Only the selected tab gets tab_text_color_light, and the other three are reset to
			// tab_text_color, so exactly one tab is highlighted.
			owner.tab1.setTextColor(owner.getResources().getColor(
					R.color.tab_text_color_light));
			owner.tab2.setTextColor(owner.getResources()
					.getColor(R.color.tab_text_color));
			owner.tab3.setTextColor(owner.getResources()
					.getColor(R.color.tab_text_color));
			owner.tab4.setTextColor(owner.getResources()
					.getColor(R.color.tab_text_color));

			break;

		case 1:
			if (owner.currentIndex == 0) {
				// Leaving page 0 starts from cursorOffset rather than 0. For example, page 0 to
				// page 1 with cursorOffset 20 and tabWidth 120 animates from 20 to 120.
				obj = new TranslateAnimation(owner.cursorOffset, owner.tabWidth,
						0.0F, 0.0F);
			} else if (owner.currentIndex == 2) {
				obj = new TranslateAnimation(j, owner.tabWidth, 0.0F, 0.0F);
			} else if (owner.currentIndex == 3) {
				obj = new TranslateAnimation(k, owner.tabWidth, 0.0F, 0.0F);
			}

			owner.tab2.setTextColor(owner.getResources().getColor(
					R.color.tab_text_color_light));
			owner.tab1.setTextColor(owner.getResources()
					.getColor(R.color.tab_text_color));
			owner.tab3.setTextColor(owner.getResources()
					.getColor(R.color.tab_text_color));
			owner.tab4.setTextColor(owner.getResources()
					.getColor(R.color.tab_text_color));
			break;

		case 2:
			if (owner.currentIndex == 0) {
				// With tabWidth 120 and cursorOffset 20, page 0 to page 2 runs from 20 to 240.
				obj = new TranslateAnimation(owner.cursorOffset, j, 0.0F, 0.0F);
			} else if (owner.currentIndex == 1) {
				obj = new TranslateAnimation(owner.tabWidth, j, 0.0F, 0.0F);
			} else if (owner.currentIndex == 3) {
				obj = new TranslateAnimation(k, j, 0.0F, 0.0F);
			}

			owner.tab3.setTextColor(owner.getResources().getColor(
					R.color.tab_text_color_light));
			owner.tab2.setTextColor(owner.getResources()
					.getColor(R.color.tab_text_color));
			owner.tab1.setTextColor(owner.getResources()
					.getColor(R.color.tab_text_color));
			owner.tab4.setTextColor(owner.getResources()
					.getColor(R.color.tab_text_color));
			break;

		case 3:
			if (owner.currentIndex == 0) {
				// Any move to page 3 ends at k. From page 1 with tabWidth 120, that runs from 120
				// to 360.
				obj = new TranslateAnimation(owner.cursorOffset, k, 0.0F, 0.0F);
			} else if (owner.currentIndex == 1) {
				obj = new TranslateAnimation(owner.tabWidth, k, 0.0F, 0.0F);
			} else if (owner.currentIndex == 2) {
				obj = new TranslateAnimation(j, k, 0.0F, 0.0F);
			}

			owner.tab4.setTextColor(owner.getResources().getColor(
					R.color.tab_text_color_light));
			owner.tab3.setTextColor(owner.getResources()
					.getColor(R.color.tab_text_color));
			owner.tab2.setTextColor(owner.getResources()
					.getColor(R.color.tab_text_color));
			owner.tab1.setTextColor(owner.getResources()
					.getColor(R.color.tab_text_color));
			break;

		}
		// currentIndex is set only after the switch has read the old value to pick the start x.
		owner.currentIndex = i;
		((Animation) (obj)).setFillAfter(true);
		((Animation) (obj)).setDuration(300L);
		owner.cursor.startAnimation(((Animation) (obj)));
		// Called after currentIndex already holds the new page.
		owner.updateMenuState();

	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
