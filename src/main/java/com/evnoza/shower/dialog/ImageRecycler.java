package com.evnoza.shower.dialog;

import android.widget.ImageView;

/**
 * Releases the images of views that have scrolled out of sight.
 */
public class ImageRecycler {

	/**
	 * Drops the view's image so its memory can be freed. The bitmap is not recycled, since the
	 * image loader's memory cache may still hold it.
	 */
	public void recycle(ImageView imageView) {
		imageView.setImageDrawable(null);
	}
}
