package com.dorvefen.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one wishrankinglistitem row's views so findViewById runs once per inflated row. The
 * suffixes 1 to 3 match columns 0 to 2.
 */
class WishRankingViewHolder {

	LinearLayout layout1, layout2, layout3;
	RelativeLayout wishRankLayout;
	ImageView itemBack1, itemBack2, itemBack3;
	TextView numberBack1, numberBack2, numberBack3;
	ImageView sexIcon1, sexIcon2, sexIcon3, vipIcon1, vipIcon2, vipIcon3;
	TextView nameText1, nameText2, nameText3;
	TextView ageText1, ageText2, ageText3;
	TextView viewsText1, viewsText2, viewsText3;
	TextView wishText1, wishText2, wishText3;

}
