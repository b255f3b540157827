/*
 * Shows and hides the owner's loading dialog on this handler's thread. Code 1 creates it through
 * DialogUtil and stores it in reportDialog; code 2 dismisses it.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class LoadingDialogHandler extends Handler {

	final PersonalInfoFragment owner;

	LoadingDialogHandler(final PersonalInfoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(final Message message) {
		switch (message.what) {
		default: {
			break;
		}
		case 1: {
			this.owner.reportDialog = DialogUtil
					.showLoadingDialog(this.owner.activity,
							"正在加载...", false);
			break;
		}
		case 2:
			// The null and isShowing checks let code 2 arrive before code 1, or arrive twice,
			// without failing.
			if (this.owner.reportDialog != null
					&& this.owner.reportDialog.isShowing()) {
				this.owner.reportDialog.dismiss();
			}
			break;
		}
	}
}
