/*
 * Process-wide crash handler. init stores the context and the previous default handler, then
 * installs this singleton. On an uncaught exception, handleException starts a CrashLogThread with
 * the exception's message, and uncaughtException gives that thread three seconds and then kills
 * the process.
 */
package com.evnoza.app;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.Properties;

public class CrashHandler implements UncaughtExceptionHandler {

	private static CrashHandler instance;
	private Context context;
	@SuppressWarnings("unused")
	private Properties properties;
	private UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
		this.properties = new Properties();
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * A null Throwable starts no log thread; true is returned either way.
	 */
	private boolean handleException(Throwable ex) {
		if (ex != null) {
			String message = ex.getLocalizedMessage();
			new CrashLogThread(this, message).start();
		}
		return true;
	}

	/**
	 * Must run before a crash for this handler to take effect; the handler that was the default
	 * until now is kept in defaultHandler.
	 */
	public void init(Context context) {
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (handleException(ex) || defaultHandler == null) {
			// give the logging thread time, then end the process
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "Error : ", e);
			}
			Process.killProcess(Process.myPid());
			System.exit(10);
			return;
		}
		defaultHandler.uncaughtException(thread, ex);
	}
}
