/*
 * Plain holder of two image views plus the PhotoAlbumAdapter passed at construction.
 */
package com.evnoza.adapter;

import android.widget.ImageView;

import hnz.wheel.widget.RoundAngleImageView;

class GridItemHolder {

	RoundAngleImageView image;
	ImageView imageView;
	
	final PhotoAlbumAdapter owner;
	
	GridItemHolder(PhotoAlbumAdapter owner)
	{
		this.owner = owner;
	}
}
