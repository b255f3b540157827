package com.dorvefen.image.cache;

import android.content.Context;

/**
 * Image cache of the waterfall pages. The pages create one but load every image through the
 * image loader and LoadBitmapServicer, so it holds nothing yet.
 */
public class ImageCache {

	public ImageCache(Context context) {
	}
}
