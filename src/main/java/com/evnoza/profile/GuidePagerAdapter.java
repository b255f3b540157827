/*
 * Pages a fixed list of prebuilt views through a ViewPager. Each position's view is added to the
 * pager when it is instantiated and removed when it is destroyed. The view itself is the page key,
 * so matching a page to its view is an identity check. No pager state is saved or restored.
 */
package com.evnoza.profile;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuidePagerAdapter extends android.support.v4.view.PagerAdapter
{

    public GuidePagerAdapter(ShopFragment wishtabhost, List list)
    {
        tabHost = wishtabhost;
        pages = list;
    }

    @Override
    public void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)pages.get(i));
    }

    @Override
    public void finishUpdate(View view)
    {
    }

    @Override
    public int getCount()
    {
        // The page count follows the list, so pages must be filled before the pager asks for
        // items.
        return pages.size();
    }

    @Override
    public Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)pages.get(i), 0);
        // Returning the view itself is what lets isViewFromObject compare with ==.
        return pages.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    @Override
    public Parcelable saveState()
    {
        // With null returned and restoreState empty, pages are rebuilt from the list after a
        // restore.
        return null;
    }

    @Override
    public void startUpdate(View view)
    {
    }

    public List pages;
    final ShopFragment tabHost;
}
