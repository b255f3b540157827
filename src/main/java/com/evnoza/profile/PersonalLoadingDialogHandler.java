/*
 * Shows and hides the fragment's loading dialog by message code. Code 1 opens a "loading" dialog
 * and stores it in fragment.alertDialog. Code 2 dismisses it only if one exists and is still
 * showing. Other codes do nothing.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

/**
 * 加载交互
 * */
class PersonalLoadingDialogHandler extends Handler {

	final PersonalFragment fragment;
	
	PersonalLoadingDialogHandler(PersonalFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.alertDialog = DialogUtil.showLoadingDialog(
					fragment.activity, "正在加载...",
					false);
			break;
		case 2:
			if (fragment.alertDialog != null && fragment.alertDialog.isShowing())
				fragment.alertDialog.dismiss();
			break;
		}
	}

}
