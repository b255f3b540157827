package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;

import com.evnoza.net.ResponseData;

/**
 * Reply of T62 (User/mi_member): the logged-in user's data goes to the menu header.
 */
class MessageHandler extends Handler {
	final LeftMenuFragment owner;

	MessageHandler(LeftMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4) {
			owner.bindUserInfo(((ResponseData) msg.obj).getHeaders());
		}
	}
}
