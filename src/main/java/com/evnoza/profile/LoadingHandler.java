package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class LoadingHandler extends Handler {

	final PersonalProfileFragment chat;

	LoadingHandler(PersonalProfileFragment chatFragment) {
		this.chat = chatFragment;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		// Code 1 shows a progress dialog and stores it in chat.activeDialog. Code 2 dismisses it
		// only if it is still showing. Other codes do nothing.
		switch (paramMessage.what) {
		default:
			return;
		case 1:
			chat.activeDialog = DialogUtil.showLoadingDialog(chat.activity, "正在加载...", false);
			return;
		case 2:
			if ((chat.activeDialog != null) && (chat.activeDialog.isShowing()))
				chat.activeDialog.dismiss();
		}
	}
}
