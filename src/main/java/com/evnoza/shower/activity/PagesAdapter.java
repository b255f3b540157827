/*
 * Pager adapter that serves a fixed list of page views to the ViewPager. instantiateItem adds the
 * view for the given position to the pager and returns that same view as the page key, so
 * isViewFromObject can match pages by identity. destroyItem removes the view by position, and no
 * state is saved or restored.
 */
package com.evnoza.shower.activity;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PagesAdapter extends android.support.v4.view.PagerAdapter {
	public List pages;// 页卡视图列表
	final BroadSearchActivity activity;
	public PagesAdapter(final BroadSearchActivity broadSearchActivity, final List pages) {
		super();
		activity = broadSearchActivity;
		this.pages = pages;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public Object instantiateItem(final View arg0, final int arg1) {
		((ViewPager) arg0).addView((View) pages.get(arg1), 0);
		return pages.get(arg1);
	}

	@Override
	public void restoreState(final Parcelable arg0, final ClassLoader arg1) {

	}

	@Override
	public void startUpdate(final View arg0) {

	}

	@Override
	public void destroyItem(final View arg0, final int arg1, final Object arg2) {
		((ViewPager) arg0).removeView((View) pages.get(arg1));
	}

	@Override
	public boolean isViewFromObject(final View arg0, final Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public void finishUpdate(final View arg0) {

	}

}
