/*
 * Handles the two alarm broadcasts that StartReceiver schedules. One refreshes the XMPP session
 * through ReceiverConnectTask; the other starts ListenerService when it is not running. canConnect
 * keeps a single connect task in flight, and ReceiverConnectTask sets it back to true when it
 * finishes.
 */
package com.evnoza.shower.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evnoza.app.AppState;
import com.evnoza.app.NetworkUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ListenerReceiver extends BroadcastReceiver {

	private String logTag = "ListenerReceiver";
	Context context;
	boolean canConnect = true;

	public void onReceive(Context context, Intent intent) {
		
		Log.d(logTag, "ListenerReceiver:onReceive");
		
		if(intent == null){
			return;
		}
		
		String action = intent.getAction();
		
		if(action == null){
			return;
		}
		
		if(action.equals("com.yueba.xmpp_connection")){
			
			this.context = context;
			
			if(AppState.connected){
				
				try {
					if(this.canConnect){
						this.canConnect = false;
						// Blocks this onReceive for up to 9000 ms waiting for the task. On
						// interruption, failure or timeout, the flag is reset here so the next
						// alarm can try again.
						new ReceiverConnectTask(this).execute().get(9000, TimeUnit.MILLISECONDS);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					this.canConnect = true;
				} catch (ExecutionException e) {
					e.printStackTrace();
					this.canConnect = true;
				} catch (TimeoutException e) {
					this.canConnect = true;
				}
		
			}
			
		} else if(action.equals("com.yueba.service_start")){
			
			this.context = context;
			
			if(!NetworkUtils.isServiceRunning(context)){
				
				Intent service = new Intent(context, ListenerService.class);
				// This action makes ListenerService.onStart run its full startup sequence.
				service.setAction("com.yueba.service_start");
				context.startService(service);
			
			}
		
		}
		
	}
}
