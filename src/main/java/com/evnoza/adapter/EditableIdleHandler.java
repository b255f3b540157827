package com.evnoza.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the follow-up request sent after a confirmed delete.
 */
class EditableIdleHandler extends Handler {
	final EditableWishAdapter owner;

	EditableIdleHandler(EditableWishAdapter aThis) {
		owner = aThis;
	}

	@Override
	public void handleMessage(Message msg) {
		// Responses to the follow-up request are ignored
	}
}
