/*
 * Feeds SendBroadActivity's colour grid with one item per entry of activity.colors. Each item is
 * drawn as a plain view 60 pixels high, filled with that colour.
 */
package com.evnoza.shower.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * One swatch per text colour of SendBroadActivity.
 */
class ColorAdapter extends BaseAdapter {
	final SendBroadActivity activity;

	ColorAdapter(SendBroadActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.colors.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.colors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused with its layout params and background reset, so it always
		// takes the colour of its new position.
		View swatch = convertView != null ? convertView : new View(activity);
		swatch.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 60));
		swatch.setBackgroundColor(activity.colors[position]);
		return swatch;
	}
}
