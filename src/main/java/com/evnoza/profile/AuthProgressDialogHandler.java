/*
 * Opens or closes AuthFragment's submit progress dialog on the handler's thread. Message 1 shows a
 * loading dialog and stores it in progressDialog, message 2 dismisses it, and any other value is
 * ignored.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class AuthProgressDialogHandler extends Handler {
		final AuthFragment fragment;

		AuthProgressDialogHandler(AuthFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				fragment.progressDialog=DialogUtil.showLoadingDialog(fragment.activity, "正在提交",false);
				break;
			case 2:
				// The null check covers a 2 arriving before any 1.
				if(fragment.progressDialog!=null&&fragment.progressDialog.isShowing(  ))
					 fragment.progressDialog.dismiss();
				break;
			}
		}
}
