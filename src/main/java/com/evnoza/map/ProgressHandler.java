/*
 * Shows and hides MapActivity1's loading dialog by message code. Code 1 shows the dialog and
 * stores it on the activity, and code 2 dismisses it if it is showing. MapCaptureListener sends 2
 * once the map capture arrives.
 */
package com.evnoza.map;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

/**
 * handler,用于显示和关闭进度框
 *
 */
class ProgressHandler extends Handler {
	final MapActivity1 activity;

	ProgressHandler(MapActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.progressDialog = DialogUtil.showLoadingDialog(activity, "正在获取位置", false);
				break;
			case 2:
				if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
				break;
		}
	}
}
