/*
 * Main-thread handler for the detail screen's loading dialog: message 1 shows it and keeps it in
 * page.alertDialog, message 2 dismisses it if it is still showing, and other codes are ignored.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class DynamicDetailLoadingHandler extends Handler {
	final DynamicDetailFragment page;

	DynamicDetailLoadingHandler(DynamicDetailFragment page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			page.alertDialog = DialogUtil.showLoadingDialog(page.activity, "请稍后...",
					false);
			break;
		case 2:
			if (page.alertDialog != null && page.alertDialog.isShowing()) {
				page.alertDialog.dismiss();
			}
			break;

		default:
			break;
		}

	}
}
