/*
 * Forwards PullToRefreshView's message 1, whose Integer obj is 1 for finger up and 0 for down, to
 * the owner's toggleTopBar.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;

class CityWishPositionHandler extends Handler{
	final CityWishWaterfallFragment owner;
	CityWishPositionHandler(CityWishWaterfallFragment wf2) {
		owner = wf2;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int position = (Integer) msg.obj;
			owner.listener.toggleTopBar(position);
		}
	}
}
