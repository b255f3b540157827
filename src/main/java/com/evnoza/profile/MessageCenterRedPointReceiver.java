/*
 * Refreshes the message center when a com.yueba.message_red_point broadcast carries update 0.
 * Other actions, other values and a missing extra (read as -1) do nothing.
 */
package com.evnoza.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageCenterRedPointReceiver extends BroadcastReceiver {
	final MessageCenterFragment host;

	MessageCenterRedPointReceiver(MessageCenterFragment instance) {
		this.host = instance;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		if ("com.yueba.message_red_point".equals(intent.getAction())) {
			int update = intent.getIntExtra("update", -1);
			if (update == 0) {

				host.refreshMessages();
			}
		}
	}

}
