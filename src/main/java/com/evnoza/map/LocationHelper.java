package com.evnoza.map;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measurement (not the location helper of com.evnoza.uitl).
 */
public class LocationHelper {

	/**
	 * The screen size in pixels, {width, height}.
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}
}
