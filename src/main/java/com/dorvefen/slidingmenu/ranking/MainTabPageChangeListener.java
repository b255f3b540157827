/*
 * Reacts to page changes in a MainTabFragment's three-page ViewPager. It slides the cursor from
 * the old tab to the new one and highlights the selected tab's label in white. It then calls that
 * page's own step: clearState, onResume plus onTabSelected, or onLoadMore. Finally it sets the
 * sliding menu state from the page position.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.animation.TranslateAnimation;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class MainTabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final MainTabFragment owner;

    MainTabPageChangeListener(MainTabFragment mainfragment)
    {
    	super();
    	owner = mainfragment;
    }

    
    public void onPageSelected(int i)
    {
        // The distance between tab slots is the cursor width plus its offset on both sides; for
        // example, offset 20 and width 80 give 120, so moving from tab 0 to tab 2 animates x from
        // 0 to 240.
        int j = 2 * owner.cursorOffset + owner.cursorWidth;
        TranslateAnimation translateanimation = new TranslateAnimation(j * owner.currentTab, j * i, 0.0F, 0.0F);
        // currentTab is updated only after the animation's start point has used the old tab.
        owner.currentTab = i;
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(300L);
        owner.cursor.startAnimation(translateanimation);
        switch(owner.currentTab)
        {
        case 0:
            owner.newsTab.setTextColor(owner.getResources().getColor(R.color.white));
            owner.popularityTab.setTextColor(owner.getResources().getColor(R.color.text_color));
            owner.identicalCityTab.setTextColor(owner.getResources().getColor(R.color.text_color));
            owner.firstTab.clearState();
            break;

        case 1:
            owner.popularityTab.setTextColor(owner.getResources().getColor(R.color.white));
            owner.newsTab.setTextColor(owner.getResources().getColor(R.color.text_color));
            owner.identicalCityTab.setTextColor(owner.getResources().getColor(R.color.text_color));
            owner.secondTab.onResume();
            owner.onTabSelected(1);
            break;
            
        case 2:
        	owner.identicalCityTab.setTextColor(owner.getResources().getColor(R.color.white));
            owner.popularityTab.setTextColor(owner.getResources().getColor(R.color.text_color));
            owner.newsTab.setTextColor(owner.getResources().getColor(R.color.text_color));
        	owner.thirdTab.onLoadMore();
        	break;

        default:
            break;
        }
        // setMenuEnabled gets true on the first page and false on a page that is neither first nor
        // last; it is not called on the last page, so the state stays as it was.
        if(owner.isFirstPage())
        {
           ((SlidingActivity)owner.getActivity()).slidingMenu.setMenuEnabled(true, false);     
        } else
        if(!owner.isLastPage())
            ((SlidingActivity)owner.getActivity()).slidingMenu.setMenuEnabled(false, false);
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageScrollStateChanged(int i)
    {
    }
}
