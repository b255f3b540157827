package com.evnoza.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the follow-up request sent after a successful delete.
 */
class IdleWishHandler extends Handler {
	final WishListAdapter owner;
	 IdleWishHandler(WishListAdapter aThis) {
		owner = aThis;
	}
	@Override
	public void handleMessage(Message msg){
		// Responses to the follow-up request are ignored
	}
}
