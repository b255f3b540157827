package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

class NoOpHandler extends Handler {
	
	final WishDetailFragment owner;
	
	NoOpHandler(final WishDetailFragment pOwner){
		owner = pOwner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		}
	}

}
