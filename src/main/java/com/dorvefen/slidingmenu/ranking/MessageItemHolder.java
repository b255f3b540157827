package com.dorvefen.slidingmenu.ranking;

import android.widget.ImageView;
import android.widget.TextView;

import hnz.wheel.widget.CircularImage;

/**
 * Cached views of one square post (broad_list_item) of the lists of BroadcastFragment.
 */
class MessageItemHolder {
	CircularImage face;
	TextView name;
	TextView title;
	ImageView vIcon;
	ImageView vipIcon;
	ImageView typeIcon;
	TextView time;
	TextView message;
	final BroadcastFragment fragment;

	MessageItemHolder(BroadcastFragment fragment) {
		this.fragment = fragment;
	}
}
