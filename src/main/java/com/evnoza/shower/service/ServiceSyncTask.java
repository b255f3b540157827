/*
 * Does no background work. Its onPostExecute refreshes the XMPP session on the main thread and
 * sets ListenerService.canSync back to true, which lets ConnectivityReceiver start the next sync.
 */
package com.evnoza.shower.service;

import android.os.AsyncTask;

import com.evnoza.app.XmppTool;

class ServiceSyncTask extends AsyncTask<String, Integer, String> {

	final ListenerService service;
	
	ServiceSyncTask(ListenerService service) {
		super();
		this.service = service;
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
		
		XmppTool.refreshSession(this.service);
		this.service.canSync = true;
		
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		
	}

}
