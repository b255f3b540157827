/*
 * CrashHandler starts this thread on a crash: it clears three AppState flags, logs the message,
 * then blocks in its own Looper loop.
 */
package com.evnoza.app;

import android.os.Looper;
import android.util.Log;

class CrashLogThread extends Thread {
	final CrashHandler handler;
	private final String message;

	CrashLogThread(CrashHandler crashHandler, String str) {
		handler = crashHandler;
		message = str;
	}

	public void run() {
		Looper.prepare();
		AppState.running = false;
		AppState.busy = false;
		AppState.active = false;
		Log.e("CrashHandler", message);
		Looper.loop();
	}
}
