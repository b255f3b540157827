/*
 * Holds the image, text and action-button views of a WishCommentAdapter item, tied to the adapter
 * passed at construction.
 */
package com.evnoza.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class WishItemHolder {

	ImageView image;
	
	TextView contentView;
	
	TextView dateView;
	
	TextView priceView;
	
	Button actionButton;
	
	TextView noteView;
	
	final WishCommentAdapter owner;
	
	WishItemHolder(WishCommentAdapter owner)
	{
		this.owner = owner;
	}
}
