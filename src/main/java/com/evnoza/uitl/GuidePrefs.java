package com.evnoza.uitl;

import android.content.Context;

/**
 * Remembers which guide (help) pages were shown, one flag per tag.
 */
public class GuidePrefs {

	private static final String PREFS_NAME = "guide";

	public static boolean isGuideShown(Context context, String tag) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(tag, false);
	}

	public static void markGuideShown(Context context, String tag) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(tag, true).commit();
	}
}
