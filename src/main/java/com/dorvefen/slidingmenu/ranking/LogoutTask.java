/*
 * Logs the user out: clears stored user info, reads the saved user id from LOGIN_INFO, posts it as
 * user_id to the isout endpoint, disconnects XMPP and clears the login flags. It then posts
 * RestartAppTask to the owner's handler and sends message 2 to cloakHandler.
 */
package com.dorvefen.slidingmenu.ranking;

import android.app.Activity;
import android.content.SharedPreferences;

import com.evnoza.app.AppState;
import com.evnoza.app.XmppTool;
import com.evnoza.uitl.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs on a worker thread started by SettingsItemClickListener.
 */
class LogoutTask implements Runnable
{
	final SettingsItemClickListener owner;
	
	LogoutTask(SettingsItemClickListener listener)
	{
		this.owner = listener;
	}
	
	@Override
	public void run() 
	{
		System.gc();
		CommonUtils.clearUserInfo(owner.owner.getActivity());
		SharedPreferences preferences = owner.owner.activity.getSharedPreferences("LOGIN_INFO", Activity.MODE_PRIVATE);
		
		// Falls back to an empty string when no user is stored, and the request is still sent.
		String userId = preferences
				.getString("user", "");			
		Map<String,String> params = new HashMap<String,String>();
		params.put("user_id", userId);
		CommonUtils.postForm("http://www.server.example:9090/plugins/isout/isout", params);			
		XmppTool.disconnect();			
		AppState.loggedIn = false;
		AppState.online = false;
		owner.owner.handler.post(new RestartAppTask(this));
		owner.owner.cloakHandler.sendEmptyMessage(2);
	}

}
