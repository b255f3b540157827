/*
 * Posts the logged-in user's id as a form to a URL on a background thread and ignores the
 * response. The user id comes from the LOGIN_INFO preferences, and the first argument to execute
 * is the target URL.
 */
package com.evnoza.shower.service;

import android.content.Context;
import android.os.AsyncTask;

import com.evnoza.uitl.CommonUtils;

import java.util.HashMap;
import java.util.Map;

class AttentionsTask extends AsyncTask<String, Integer, String> {

	final ListenerService service;
	
	AttentionsTask(ListenerService service) {
		super();
		this.service = service;
	}

	@Override
	protected String doInBackground(String... params) {
		
		// If no user has been stored, an empty string is posted as userId.
		String username = service.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("user", "");
		
		Map<String, String> formData = new HashMap<String, String>();
		
		formData.put("userId", username);
		
		// params[0] must be supplied, so calling execute with no arguments throws here.
		CommonUtils.postForm(params[0], formData);
		
		return null;
	}

	@Override
	protected void onCancelled() {
		
	}

	@Override
	protected void onPostExecute(String result) {
		
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		
	}

}
