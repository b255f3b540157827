package com.evnoza.map;

/**
 * The screen size in pixels, {width, height}, as last measured by LocationHelper.getScreenSize.
 */
public class ScreenSize {
	public static int[] size;
}
