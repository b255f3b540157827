package com.evnoza.shower.activity;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class PagesAdapter extends android.support.v4.view.x {
	public List pages;// 页卡视图列表
	final BroadSearchActivity activity;
	public PagesAdapter(final BroadSearchActivity broadSearchActivity, final List pages) {
		super();
		activity = broadSearchActivity;
		this.pages = pages;
	}

	@Override
	public Parcelable a() {
		return null;
	}

	@Override
	public Object a(final View arg0, final int arg1) {
		((ViewPager) arg0).addView((View) pages.get(arg1), 0);
		return pages.get(arg1);
	}

	@Override
	public void a(final Parcelable arg0, final ClassLoader arg1) {

	}

	@Override
	public void a(final View arg0) {

	}

	@Override
	public void a(final View arg0, final int arg1, final Object arg2) {
		((ViewPager) arg0).removeView((View) pages.get(arg1));
	}

	@Override
	public boolean a(final View arg0, final Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int b() {
		return pages.size();
	}

	@Override
	public void b(final View arg0) {

	}

}
