package com.evnoza.adapter;

import android.widget.ImageView;

import hnz.wheel.widget.RoundAngleImageView;

/**
 * 
 * @description: 我的相册控件 item holder class
 * @ClassName: PhotoViewHolder
 * 
 */
class PhotoViewHolder {
	/**
	 * Caches the album row views in the row tag. The adapter reference is held but not read here.
	 */
	final AlbumGridAdapter adapter;

	PhotoViewHolder(AlbumGridAdapter adapter) {
		this.adapter = adapter;
	}

	RoundAngleImageView photo;
	ImageView background;
}
