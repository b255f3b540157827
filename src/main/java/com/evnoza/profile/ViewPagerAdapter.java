/*
 * Serves a fixed list of pages to a ViewPager, using each page view as its own key object. Pages
 * are added when instantiated and removed when destroyed, and no pager state is saved.
 */
package com.evnoza.profile;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

 public class ViewPagerAdapter extends android.support.v4.view.PagerAdapter {
	final AppointmentFragment owner;
    public List views;

    public ViewPagerAdapter(AppointmentFragment appointmentfragment, List list)
    {
        super();
        owner = appointmentfragment;
        views = list;
    }

    /**
     * The same pager for a page other than AppointmentFragment: no owner.
     */
    public ViewPagerAdapter(List list)
    {
        this(null, list);
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public Object instantiateItem(View gridview, int i)
    {
        ((ViewPager)gridview).addView((View)views.get(i), 0);
        // The page, already added at child index 0, is returned as its own key, which
        // isViewFromObject compares by identity.
        return views.get(i);
    }

    @Override
    public void startUpdate(View view)
    {
    }

    /**
     * Removes the view at list position i, so the list must not have changed since that page was
     * instantiated.
     */
    @Override
    public void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)views.get(i));
    }

    @Override
    public void finishUpdate(View view)
    {
    }

    @Override
    public boolean isViewFromObject(View gridview, Object obj)
    {
        return gridview == obj;
    }

    @Override
    public Parcelable saveState()
    {
        // Returning null keeps nothing across a state restore; the pager rebuilds its pages from
        // views.
        return null;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }
}
