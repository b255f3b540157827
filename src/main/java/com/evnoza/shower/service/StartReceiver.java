/*
 * On boot, or on the app's receiver-start broadcast, schedules two repeating wake-up alarms when
 * ListenerService is not running. One broadcasts every 5 minutes, and ListenerReceiver turns it
 * into a service start. The other broadcasts every 30 seconds and drives ListenerReceiver's
 * session refresh. Both first fire immediately.
 */
package com.evnoza.shower.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.evnoza.app.NetworkUtils;

public class StartReceiver extends BroadcastReceiver {

	private String logTag = "StartReceiver";

	private void scheduleAlarms(Context context) {
		
		if (!NetworkUtils.isServiceRunning(context)) {

			AlarmManager alarmManager_1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent receiver = new Intent("com.yueba.service_start");
			// FLAG_CANCEL_CURRENT cancels any earlier pending intent for the same action before
			// making a new one. The two alarms use different actions, so sharing request code 0
			// does not merge them.
			PendingIntent pedding_1 = PendingIntent.getBroadcast(context, 0, receiver, PendingIntent.FLAG_CANCEL_CURRENT);
			// 300 * 1000 ms is 5 minutes. ELAPSED_REALTIME_WAKEUP counts time since boot,
			// including sleep, and wakes the device.
			alarmManager_1.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 300 * 1000, pedding_1);
			
			AlarmManager alarmManager_2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent connect = new Intent("com.yueba.xmpp_connection");
			PendingIntent pedding_2 = PendingIntent.getBroadcast(context, 0, connect, PendingIntent.FLAG_CANCEL_CURRENT);
			alarmManager_2.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 30 * 1000, pedding_2);
			
		}
		
	}

	public void onReceive(Context context, Intent intent) {
		
		Log.d(this.logTag, "StartReceiver:onReceive");
		
		if(intent == null){
			return;
		}
		
		String action = intent.getAction();
		
		// Both accepted actions run the same scheduling; any other action is ignored.
		if(action != null && action.equals("android.intent.action.BOOT_COMPLETED")){
			
			this.scheduleAlarms(context);
			
		}else if(action != null && action.equals("com.yueba.receiver_start")){
			
			this.scheduleAlarms(context);
			
		}
		
	}

}
