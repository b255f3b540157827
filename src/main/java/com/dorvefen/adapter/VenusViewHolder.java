/*
 * Caches one row's views so that getView looks them up once. The trailing digit 1 to 3 names the
 * column that bindColumn fills with each view.
 */
package com.dorvefen.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

//女神Item
class VenusViewHolder {
	
	TextView nameText1,nameText3,moneyText2,moneyText3,nameText2;;
	LinearLayout column1,column2,column3;
	RelativeLayout venusLayout;
	ImageView headImage1,headImage2,headImage3;
	ImageView itemBack1,itemBack2,itemBack3;
	TextView numberBack1,numberBack2,numberBack3;
	ImageView sexIcon1,sexIcon2,sexIcon3,vipIcon1,vipIcon2,vipIcon3;
	TextView ageText1,ageText2,ageText3;
	TextView moneyText1;

}
