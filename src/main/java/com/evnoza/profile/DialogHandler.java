/*
 * Shows or hides the message board's loading dialog on the handler's thread. What 1 stores a new
 * dialog in host.loadingDialog, what 2 dismisses it if it is showing, and other codes are ignored.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class DialogHandler extends Handler {
	final MessageBoardFragment host;

	DialogHandler(MessageBoardFragment host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			host.loadingDialog = DialogUtil.showLoadingDialog(host.activity,
					"正在加载...", false);
			break;
		case 2:
			if (host.loadingDialog != null && host.loadingDialog.isShowing()) {
				host.loadingDialog.dismiss();
			}
			break;
		}

	}
}
