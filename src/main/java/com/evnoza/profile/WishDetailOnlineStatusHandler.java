/*
 * Shows in topLine whether the wish's author is online, from the ResponseData carried by message
 * 4; other messages are ignored.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.net.ResponseData;

class WishDetailOnlineStatusHandler extends Handler {
	
	final WishDetailFragment owner;
	
	WishDetailOnlineStatusHandler(final WishDetailFragment pOwner){
		owner = pOwner;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 4:
			ResponseData results = (ResponseData) msg.obj;
			if (results.isSuccess()) {
				// Success replaces topLine's text, while failure appends to what it already shows.
				owner.topLine.setText("在线");
				
			} else {
				owner.topLine.append("不在线");
			}
			break;

		default:
			break;
		}
	}

}
