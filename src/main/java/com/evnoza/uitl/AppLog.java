/*
 * Writes info and debug messages to the Android log under one fixed tag, prefixing each with the
 * caller's tag and a colon; a null message prints as "(null)", and nothing is written while
 * enabled is false.
 */
package com.evnoza.uitl;

import android.util.Log;

public class AppLog {

	private static boolean enabled = false;

	public static int logLevel = Log.INFO;

	public static void logInfo(String tag, String msg) {

		if (enabled)
			Log.i("HNZ", tag + ':' + (msg == null ? "(null)" : msg));

	}

	public static void logDebug(String tag, String msg) {

		if (enabled)
			Log.d("HNZ", tag + ':' + (msg == null ? "(null)" : msg));

	}

}
