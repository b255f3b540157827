/*
 * Broadcast receiver tied to SlidingActivity that branches on the intent action. A gift-evaluate
 * action is ignored, and an appointment-end action shows a dialog whose button is an
 * EndDialogListener. An app-update action passes its extras to showUpdateDialog. A home-key close
 * of system dialogs hides the secretary window when the conditions hold and records
 * AppState.homePressed.
 */
package com.dorvefen.slidingmenu.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.app.AppState;
import com.evnoza.app.SecretaryWindow;

class SystemEventReceiver extends BroadcastReceiver {
	
	final SlidingActivity activity;

	SystemEventReceiver(SlidingActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		
		if (intent == null || intent.getAction() == null)
			return;
		String action = intent.getAction();
		if ("com.yueba.meteorshower_gift_evaluate".equals(action)) {
			// 礼物评价广播在这里不做处理
		} else if ("com.yueba.meteorshower_appointment_END".equals(action)) {
			// Assumes the intent carries extras; the name extra is placed before the fixed message
			// text.
			Bundle bundle = intent.getExtras();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			LayoutInflater inflater = activity.getLayoutInflater();
			View layout = inflater.inflate(R.layout.dialog_appointment_end,
					null);
			((TextView) layout.findViewById(R.id.dialog_appointment_end_tv))
					.setText(bundle.getString("name") + "结束了与您的约会");
			builder.setView(layout);
			builder.setPositiveButton("确定", new EndDialogListener(this));
			builder.create().show();

		} else if ("com.yueba.meteorshower_up_app".equals(action)) {
			Bundle bundle = intent.getExtras();
			// UpdateType and Msg are passed through unchecked, so either may be null when the
			// extra is absent.
			String updateType = bundle.getString("UpdateType");
			String message = bundle.getString("Msg");
			activity.showUpdateDialog(updateType, message);

		} else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent
					.getStringExtra(SystemEventReceiver.SYSTEM_REASON);
			if (reason != null
					&& reason
							.equals(SystemEventReceiver.SYSTEM_HOME_KEY)) {
				// 表示按了home键,程序到了后台
				if (AppState.secretaryShown
						&& activity.loginChecker.getSecretary() == 1) {
					SecretaryWindow.getInstance().hide();
				}
				// Set on every home press, whether or not the window was hidden.
				AppState.homePressed = true;
			}
		}
	}

	/**
	 * Extra key and value that close-system-dialogs broadcasts are compared against.
	 */
	static final String SYSTEM_REASON = "reason";
	static final String SYSTEM_HOME_KEY = "homekey";
}
