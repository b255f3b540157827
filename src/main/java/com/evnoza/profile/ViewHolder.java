package com.evnoza.profile;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hnz.wheel.widget.CircularImage;

/**
 * Cached views of one row of the following and fans lists of FriendsFragment.
 */
class ViewHolder {
	RelativeLayout root;
	CircularImage avatar;
	LinearLayout container;
	TextView nameText;
	ImageView sexIcon;
	TextView ageText;
	TextView distanceText;
	TextView timeText;
	TextView titleText;
	ImageView albumIcon;
	ImageView vipIcon;
	ImageView onlineIcon;
	final FriendsFragment fragment;

	ViewHolder(FriendsFragment fragment) {
		this.fragment = fragment;
	}
}
