/*
 * Holds one row's avatar, name and three rating buttons; EvaluateAdapter stores it in the row's
 * tag so recycled rows skip view lookups.
 */
package com.evnoza.app;

import android.widget.ImageButton;
import android.widget.TextView;

import hnz.wheel.widget.CircularImage;

class EvaluateViewHolder {
	final GiftEvaluatePopup owner;
	// 头像
	CircularImage face;
	// 名称
	TextView name;
	ImageButton goodButton, mediumButton, badButton;

	EvaluateViewHolder(GiftEvaluatePopup giftEvaluatePopup) {
		owner = giftEvaluatePopup;
	}
}
