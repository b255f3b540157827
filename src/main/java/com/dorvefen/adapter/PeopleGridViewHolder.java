package com.dorvefen.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one poplistitem row's views so findViewById runs once per inflated row. The
 * suffixes 1 to 3 match columns 0 to 2.
 */
class PeopleGridViewHolder {

	LinearLayout column1, column2, column3;
	RelativeLayout popsLayout;
	ImageView itemBack1, itemBack2, itemBack3;
	TextView numberBack1, numberBack2, numberBack3;
	ImageView sexIcon1, sexIcon2, sexIcon3, vipIcon1, vipIcon2, vipIcon3;
	TextView nameText1, nameText2, nameText3;
	TextView ageText1, ageText2, ageText3;
	TextView lookoutText1, lookoutText2, lookoutText3;
	TextView giftText1, giftText2, giftText3;

}
