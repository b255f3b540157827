/*
 * Receives scroll positions as message 1, with an Integer in obj, and passes that y value to the
 * listener's toggleTopBar; other codes are ignored.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;

class ScrollPositionHandler extends Handler {

	final WishWaterfallFragment controller;

	ScrollPositionHandler(WishWaterfallFragment controller) {
		super();
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what) {
		case 1:
			int y = (Integer) msg.obj;
			controller.listener.toggleTopBar(y);
			return;
		}
		
	}
	
}
