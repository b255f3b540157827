/*
 * Main-thread handler for the fragment's loading dialog. Message 1 shows a loading dialog through
 * DialogUtil and stores it in fragment.dialog. Message 2 dismisses that dialog only if it exists
 * and is still showing.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

/**
 * 加载对话框消息响应
 * 
 * 
 */
class FriendListLoadingDialogHandler extends Handler {

	final FriendListFragment fragment;

	FriendListLoadingDialogHandler(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.dialog = DialogUtil.showLoadingDialog(fragment.hostActivity, "正在加载...", false);
			break;
		case 2:
			if (fragment.dialog != null && fragment.dialog.isShowing()) {
				fragment.dialog.dismiss();
			}
			break;
		}
	}
};
