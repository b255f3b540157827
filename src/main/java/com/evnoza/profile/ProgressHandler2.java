package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class ProgressHandler2 extends Handler {
	final ProfileFragment fragment;
	
	ProgressHandler2(ProfileFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x01:
			fragment.progressDialog = DialogUtil.showLoadingDialog(fragment.activity, "正在提交...", false);
			break;
		case 0x02:
			if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
			break;

		default:
			break;
		}
	}
}
