package com.dorvefen.slidingmenu.ranking;

import android.view.animation.TranslateAnimation;

import com.evnoza.app.agreement.R;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

class TabPageChangeListener2 implements android.support.v4.view.bc
{
    final MainTabFragment owner;

    TabPageChangeListener2(MainTabFragment mainfragment)
    {
    	super();
    	owner = mainfragment;
    }

    
    public void a(int i)
    {
        int j = 2 * owner.cursorOffset + owner.cursorWidth;
        TranslateAnimation translateanimation = new TranslateAnimation(j * owner.currentTab, j * i, 0.0F, 0.0F);
        owner.currentTab = i;
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(300L);
        owner.cursor.startAnimation(translateanimation);
        switch(owner.currentTab)
        {
        case 0:
            owner.newsTab.setTextColor(owner.d().getColor(R.color.white));
            owner.popularityTab.setTextColor(owner.d().getColor(R.color.text_color));
            owner.identicalCityTab.setTextColor(owner.d().getColor(R.color.text_color));
            owner.firstTab.clearState();
            break;

        case 1:
            owner.popularityTab.setTextColor(owner.d().getColor(R.color.white));
            owner.newsTab.setTextColor(owner.d().getColor(R.color.text_color));
            owner.identicalCityTab.setTextColor(owner.d().getColor(R.color.text_color));
            owner.secondTab.onResume();
            owner.onTabSelected(1);
            break;
            
        case 2:
        	owner.identicalCityTab.setTextColor(owner.d().getColor(R.color.white));
            owner.popularityTab.setTextColor(owner.d().getColor(R.color.text_color));
            owner.newsTab.setTextColor(owner.d().getColor(R.color.text_color));
        	owner.thirdTab.onLoadMore();
        	break;

        default:
            break;
        }
        if(owner.isFirstPage())
        {
           ((SlidingActivity)owner.c()).slidingMenu.a(true, false);     
        } else
        if(!owner.isLastPage())
            ((SlidingActivity)owner.c()).slidingMenu.a(false, false);
    }

    public void a(int i, float f, int j)
    {
    }

    public void b(int i)
    {
    }
}
