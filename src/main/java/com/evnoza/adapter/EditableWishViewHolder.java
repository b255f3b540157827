/*
 * Holds the views found in one inflated editable wish row and is stored as the row's tag, so a
 * recycled row is rebound without repeated findViewById lookups.
 */
package com.evnoza.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import hnz.wheel.widget.RoundAngleImageView;

class EditableWishViewHolder {

	RoundAngleImageView image;

	TextView contentView;

	Button typeButton;

	TextView attentionView;

	TextView moneyView;

	TextView likeView;

	SeekBar progressBar;

	LinearLayout deleteLayout;

	final EditableWishAdapter owner;

	EditableWishViewHolder(EditableWishAdapter owner) {
		this.owner = owner;
	}
}
