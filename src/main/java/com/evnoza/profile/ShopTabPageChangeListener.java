/*
 * Slides a tab cursor and recolours three tab labels when the ViewPager settles on a page. Each
 * tab's x position is its index times the host's tab width. On selection, a horizontal
 * TranslateAnimation is built from the previously selected tab (host.offset) to the new one.
 * host.offset then records the new page, the selected label gets the light colour, and the cursor
 * animates over 300 ms. The host's sliding menu is updated last.
 */
package com.evnoza.profile;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.evnoza.app.agreement.R;

public class ShopTabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    public ShopTabPageChangeListener(ShopFragment wishtabhost)
    {
        tabHost = wishtabhost;
        // tabWidth is read only here, so the host must set it before building this listener; later
        // width changes are not picked up.
        indicatorOffset = wishtabhost.tabWidth;
        doubleIndicatorOffset = indicatorOffset * 2;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        Animation animation;
        // The from-x is the old tab's position and the to-x the new one. For example, with a tab
        // width of 120, moving from page 2 to page 1 slides the cursor from 240 to 120.
        switch(i)
        {
        case 1:
            if(tabHost.offset == 0)
                animation = new TranslateAnimation(0.0F, indicatorOffset, 0.0F, 0.0F);
            else
            if(tabHost.offset == 2)
                animation = new TranslateAnimation(doubleIndicatorOffset, indicatorOffset, 0.0F, 0.0F);
            else
                animation = null;
            break;

        case 0:
            if(tabHost.offset == 1)
                animation = new TranslateAnimation(indicatorOffset, 0.0F, 0.0F, 0.0F);
            else
            if(tabHost.offset == 2)
                animation = new TranslateAnimation(doubleIndicatorOffset, 0.0F, 0.0F, 0.0F);
            else
                animation = null;
            break;

        case 2:
            if(tabHost.offset == 0)
                animation = new TranslateAnimation(0.0F, doubleIndicatorOffset, 0.0F, 0.0F);
            else
            if(tabHost.offset == 1)
                animation = new TranslateAnimation(indicatorOffset, doubleIndicatorOffset, 0.0F, 0.0F);
            else
                animation = null;
            break;

        default:
            animation = null;
            break;
        }
        // offset is overwritten only after the animation is chosen, because the from-x depends on
        // its previous value.
        tabHost.offset = i;
        // Page 0 is the property tab, 1 the my-props tab and 2 the purchase tab. The chosen one is
        // lit and the other two get the normal colour.
        switch(tabHost.offset)
        {
        case 1:
            tabHost.myPropsTab.setTextColor(tabHost.getResources().getColor(R.color.tab_text_color_light));
            tabHost.propertyTab.setTextColor(tabHost.getResources().getColor(R.color.tab_text_color));
            tabHost.purchaseTab.setTextColor(tabHost.getResources().getColor(R.color.tab_text_color));
            break;

        case 0:
            tabHost.propertyTab.setTextColor(tabHost.getResources().getColor(R.color.tab_text_color_light));
            tabHost.myPropsTab.setTextColor(tabHost.getResources().getColor(R.color.tab_text_color));
            tabHost.purchaseTab.setTextColor(tabHost.getResources().getColor(R.color.tab_text_color));
            break;

        case 2:
            tabHost.purchaseTab.setTextColor(tabHost.getResources().getColor(R.color.tab_text_color_light));
            tabHost.propertyTab.setTextColor(tabHost.getResources().getColor(R.color.tab_text_color));
            tabHost.myPropsTab.setTextColor(tabHost.getResources().getColor(R.color.tab_text_color));
            break;
        }
        // Fill-after keeps the cursor at the new tab once the slide ends; a view animation alone
        // does not move the view's layout position.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        tabHost.cursor.startAnimation(animation);
        tabHost.updateSlidingMenu();
    }

    final ShopFragment tabHost;
    int doubleIndicatorOffset;
    int indicatorOffset;
}
