/*
 * Shows a loading dialog with a "submitting" text on message 1 and dismisses it on message 2. The
 * dialog is stored in the fragment's progressDialog field so both cases reach the same instance,
 * and other message codes are ignored.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class ProgressHandler extends Handler{
	
	final MessageEditFragment fragment;
	
	ProgressHandler(MessageEditFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.progressDialog=DialogUtil.showLoadingDialog(fragment.activity, "正在提交",false);
			break;
		case 2:
			// Dismissal is skipped when no dialog has been shown or it is already closed.
			if(fragment.progressDialog!=null&&fragment.progressDialog.isShowing()){
				fragment.progressDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
}
