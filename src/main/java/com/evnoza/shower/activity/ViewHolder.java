package com.evnoza.shower.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnz.wheel.widget.CircularImage;

/**
 * Cached views of one user row (friends_list_item) in the lists of BroadSearchActivity.
 */
class ViewHolder {
	LinearLayout layout;
	CircularImage avatar;
	TextView name;
	ImageView sex;
	TextView age;
	TextView distance;
	TextView loginTime;
	TextView signature;
	ImageView wish;
	ImageView photo;
	ImageView close;
	final BroadSearchActivity activity;

	ViewHolder(BroadSearchActivity activity) {
		this.activity = activity;
	}
}
