/*
 * Holds a menu row's badge and background views, kept as the row's tag.
 */
package com.dorvefen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LeftListViewHolder {

	/* 消息提醒 */
	TextView badgeText;
	ImageView background;

}
