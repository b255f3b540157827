package com.evnoza.uitl;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpBitmapLoader {

	/**
	 * Downloads an image and decodes it scaled down to about the given size; null when the url
	 * cannot be read.
	 */
	public static Bitmap downloadBitmap(String url, int reqWidth, int reqHeight) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream inputStream = connection.getInputStream();
			return BitmapUtil.decodeSampledStream(inputStream, reqWidth, reqHeight);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
