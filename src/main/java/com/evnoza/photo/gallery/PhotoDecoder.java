package com.evnoza.photo.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes local photos for the album screens at a size that fits the screen.
 */
public class PhotoDecoder {

	private static final int MAX_SIZE = 800;

	/**
	 * The photo at path, scaled down by a power of two until neither side exceeds MAX_SIZE, or null
	 * when it cannot be read.
	 */
	public static Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
