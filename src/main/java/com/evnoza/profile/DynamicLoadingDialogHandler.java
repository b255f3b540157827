/*
 * Main-thread handler for DynamicFragment's loading dialog: message 1 shows it and stores it in
 * loadingDialog, and message 2 dismisses it only while it is showing, so repeated 2s do nothing.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class DynamicLoadingDialogHandler extends Handler {
	
	final DynamicFragment fragment;

	DynamicLoadingDialogHandler(DynamicFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.loadingDialog=DialogUtil.showLoadingDialog(fragment.activity, "请稍后...", false);
			break;
		case 2:
			if(fragment.loadingDialog!=null&&fragment.loadingDialog.isShowing()){
				fragment.loadingDialog.dismiss();
			}
			break;

		default:
			break;
		}
		
	}
}
