package com.evnoza.profile;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * The two pages (personal and system notices) of MessageCenterFragment; each page's key is its own view.
 */
class MessagePagerAdapter extends PagerAdapter {
	final MessageCenterFragment fragment;
	private List views;

	MessagePagerAdapter(MessageCenterFragment fragment, List views) {
		this.fragment = fragment;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
