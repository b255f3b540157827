/*
 * Holds the child views of one wish row as the row's tag, so getView can reuse them without
 * findViewById lookups.
 */
package com.dorvefen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import hnz.wheel.widget.CircularImage;

class WishViewHolder {
	TextView titleText;
	TextView nameText;
	TextView timeText;
	TextView ageText;
	TextView collectText;
	TextView applaudText;
	TextView cityText;
	TextView viewsText;
	ImageView thumbImage;
	ImageView sexImage;
	CircularImage avatarImage;
	TextView onlineText;
	ImageView onlineImage;

	int position = 0;
}
