/*
 * Shows and hides the "submitting" loading dialog of ProfileFragment. Message 1 opens it and keeps
 * it in progressDialog, and message 2 dismisses it.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class ProfileProgressHandler extends Handler {
	final ProfileFragment fragment;
	
	ProfileProgressHandler(ProfileFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x01:
			fragment.progressDialog = DialogUtil.showLoadingDialog(fragment.activity, "正在提交...", false);
			break;
		case 0x02:
			// The guard makes a hide before any show, or a second hide, do nothing.
			if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
			break;

		default:
			break;
		}
	}
}
