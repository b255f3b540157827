/*
 * Shows or hides the feedback screen's loading dialog: code 1 creates it and stores it on the
 * fragment, code 2 dismisses it, and any other code is ignored.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class ProgressDialogHandler extends Handler {
	final FeedbackFragment fragment;
	
	ProgressDialogHandler(FeedbackFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.progressDialog = DialogUtil.showLoadingDialog(
					fragment.activity,
					"正在提交...", false);
			break;

		case 2:
			// The null check covers a hide request that arrives before any dialog was shown.
			if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
			break;
			
		default:
			break;
		}
	}
}
