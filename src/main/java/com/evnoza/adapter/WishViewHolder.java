/*
 * Holds the views of one inflated WishListAdapter row, including the delete ImageButton, and is
 * stored as the row's tag so recycled rows skip findViewById.
 */
package com.evnoza.adapter;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import hnz.wheel.widget.RoundAngleImageView;

class WishViewHolder {

	RoundAngleImageView image;
	
	TextView contentView;
	
	Button typeButton;
	
	TextView attentionView;
	
	TextView moneyView;
	
	TextView likeView;
	
	SeekBar progressBar;
	
	ImageButton deleteButton;
	
	final WishListAdapter owner;
	
	WishViewHolder(WishListAdapter owner)
	{
		this.owner = owner;
	}
}
