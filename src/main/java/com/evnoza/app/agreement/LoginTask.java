/*
 * Logs a user in on a worker thread, then sends the UI to the next screen. doLogin stores the user
 * name and a fixed password under LOGIN_INFO and removes the user's entry from
 * push_number_notification. It then disconnects and queries status through XmppTool before
 * connecting and logging in. onLoginResult uses the integer result together with the Success flag
 * to open the next screen, or to show an error and slide in the login form. The next screen is
 * SlidingActivity if the HelpActivity guide was already shown, otherwise HelpActivity, and both
 * get the user name as extra uid.
 */
package com.evnoza.app.agreement;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.evnoza.app.AppState;
import com.evnoza.app.XmppTool;
import com.evnoza.shower.activity.HelpActivity;
import com.evnoza.uitl.GuidePrefs;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

/**
 * 登陆异步任务
 */
class LoginTask extends AsyncTask<Object, Object, Integer> {
	private String userName;
	final MainActivity activity; 
	/**
	 * Set false on the worker thread when connectAndLogin throws. doLogin still returns 1 in that
	 * case, so onLoginResult reads this flag to tell a real login from a failed one.
	 */
	boolean Success=true;
	/**
	 * Set true only in the catch that also returns 0, so the return 2 branch is reached only if
	 * the flag was already true before doLogin ran.
	 */
	boolean errorWhenConnectingServer = false;

	public LoginTask(MainActivity activity,String userName) {
		this.activity = activity;
		this.userName=userName;
	}

	/**
	 * Runs on a worker thread. It returns 0 when disconnecting or querying status throws,
	 * otherwise it connects and logs in and returns 1 unless errorWhenConnectingServer was
	 * already true.
	 */
	@Override
	protected Integer doInBackground(Object... params) {
		return doLogin(params);
	}

	@Override
	protected void onPreExecute() {
		activity.dialogHandler.sendEmptyMessage(1);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Integer result) {
		onLoginResult(result);
	}

	protected Integer doLogin(Object... params) {
		AppState.loggedIn = false;
		// commit writes the preferences synchronously, which is acceptable here because doLogin
		// runs on the worker thread.
		Editor editor = activity.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).edit();
		editor.putString("user", userName);
		editor.putString("password", "111111");
		editor.commit();
		// 清除该用户的推送通知记录
		SharedPreferences settints = activity.getSharedPreferences("push_number_notification", Context.MODE_PRIVATE);
		Editor deleteNumber_notificationEditor = settints.edit();
		deleteNumber_notificationEditor.remove(userName);
		deleteNumber_notificationEditor.commit();
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
		try {
			XmppTool.disconnect();
		
			XmppTool.queryUserStatus( activity,userName, "111111");
		} catch (Exception e) {
			errorWhenConnectingServer = true;
			return 0;
		}
		if (!errorWhenConnectingServer){
			try {
				XmppTool.connectAndLogin(activity,userName);
			} catch (Exception e) {
				Success=false;
				e.printStackTrace();
			}
			return 1;
		} else {
			return 2;
		}
	}
	
	
	/**
	 * Runs on the UI thread after doLogin has connected. Result 2 opens the next screen
	 * without connecting. Any code other than 1 or 2 is treated as failure.
	 */
	protected void onLoginResult(Integer integer) {
		super.onPostExecute(integer);
		// Message 2 is sent for every result, before any navigation or error, pairing with message
		// 1 sent in onPreExecute.
		activity.dialogHandler.sendEmptyMessage(2);
		if (integer == 1) {
			if (Success) {
				activity.showFirstLoginTasks(userName);
				activity.notifyReceivers();
				/* 进入主界面 */
				if (GuidePrefs.isGuideShown(activity,
						HelpActivity.class.getName())) {
					Intent sliding = new Intent(activity,
							SlidingActivity.class);
					sliding.putExtra("uid", userName);
					activity.startActivity(sliding);
					activity.finish();
				} else {
					Intent helpIntent = new Intent(activity,
							HelpActivity.class);
					helpIntent.putExtra("uid", userName);
					activity.startActivity(helpIntent);
					activity.finish();
				}
			} else {
				Toast.makeText(activity,"网络不好，登录失败，请检查网络！" , 2000).show();
				if (!activity.loginLayout.isShown()) {
					// Slides the login form in from one full height above its place over 500ms,
					// and only when it is not already visible.
					Animation transAnimation = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, -1.0f,
							Animation.RELATIVE_TO_SELF, 0.0f);
					transAnimation.setDuration(500);
					activity.loginLayout.setAnimation(transAnimation);
					activity.loginLayout.setVisibility(View.VISIBLE);
				}
			}
		} else if (integer == 2) {
			activity.showFirstLoginTasks(userName);
			activity.notifyReceivers();
			if (GuidePrefs.isGuideShown(activity,
					HelpActivity.class.getName())) {
				Intent sliding = new Intent(activity, SlidingActivity.class);
				sliding.putExtra("uid", userName);
				activity.startActivity(sliding);
				activity.finish();
			} else {
				Intent helpIntent = new Intent(activity, HelpActivity.class);
				helpIntent.putExtra("uid", userName);
				activity.startActivity(helpIntent);
				activity.finish();
			}
		} else {
			Toast.makeText(activity,"网络不好，登录失败，请检查网络！" , 2000).show();
			if (!activity.loginLayout.isShown()) {
				Animation transAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				transAnimation.setDuration(500);
				activity.loginLayout.setAnimation(transAnimation);
				activity.loginLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
