/*
 * Delivers finished WaterfallItemTask objects, sent as message 1, to the fragment's placeItem on
 * the thread that created this handler; other codes are dropped.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;

import com.dorvefen.dodowaterfall.WaterfallItemTask;

class WishItemHandler extends Handler {

	final WishWaterfallFragment controller;

	WishItemHandler(WishWaterfallFragment controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what) {
		case 1:
			WaterfallItemTask task=(WaterfallItemTask)msg.obj;
			controller.placeItem(task);
			return;
		}
		
	}
	
}
