/*
 * Receives messages from the refresh view, which gets this handler as its positionHandler; on what
 * == 1 it passes the Integer payload to the listener's toggleTopBar.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;

class PositionHandler extends Handler {
	
		final WaterfallFragment fragment;

		PositionHandler(WaterfallFragment waterfallfragment) {
			fragment=waterfallfragment;
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				int top = ((Integer) message.obj).intValue();
				fragment.listener.toggleTopBar(top);
				break;

			default:
				break;
			}
		}
	
	}
