/*
 * Handler for PersonalInfoActivity that shows a loading dialog on message 1 and dismisses it on
 * message 2; other codes are ignored.
 */
package com.evnoza.shower.activity;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class RegisterHandler extends Handler {
	//用于注册
	
	final PersonalInfoActivity activity;
	RegisterHandler(PersonalInfoActivity activity1) {// 匿名内部类的构造方法
		super();
		this.activity = activity1;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 显示对话框
			activity.photoDialog = DialogUtil.showLoadingDialog( activity,"正在提交注册...", false);
			break;
		case 2:
			// 关闭对话框
			if (activity.photoDialog != null && activity.photoDialog.isShowing()) {
				activity.photoDialog.dismiss();
			}
			break;
		}
	}
}
