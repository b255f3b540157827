/*
 * Answers two device checks through system services: whether an active network is connected, and
 * whether ListenerService appears among the running services.
 */
package com.evnoza.app;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evnoza.shower.service.ListenerService;

import java.util.List;

public class NetworkUtils {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * Whether the background ListenerService (the XMPP connection) is running.
	 */
	public static boolean isServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service. The loop compares full class names and
		// stops at the first match.
		List services = manager.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < services.size(); i++) {
			ActivityManager.RunningServiceInfo info = (ActivityManager.RunningServiceInfo) services.get(i);
			if (ListenerService.class.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
