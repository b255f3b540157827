/*
 * Does no background work. Its onPostExecute runs on the main thread, refreshes the XMPP session,
 * and also restores it when AppState.syncEnabled is set. It then re-enables ListenerReceiver's
 * canConnect so the next alarm can start another task.
 */
package com.evnoza.shower.service;

import android.os.AsyncTask;

import com.evnoza.app.AppState;
import com.evnoza.app.XmppTool;

class ReceiverConnectTask extends AsyncTask<String, Integer, String>{

	final ListenerReceiver receiver;

	ReceiverConnectTask(ListenerReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	protected String doInBackground(String... params) {
		
		return null;
	}
	
	@Override
	protected void onCancelled() {
		
	}

	@Override
	protected void onPostExecute(String result) {
		
		XmppTool.refreshSession(receiver.context);
		
		// syncEnabled is set to true by ListenerService.initConnection2.
		if(AppState.syncEnabled){
			XmppTool.restoreSession(receiver.context);
		}
		
		this.receiver.canConnect = true;
		
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		
	}

}
