/*
 * Routes app broadcasts for the broadcast screen to a BroadcastFragment, choosing the work by
 * intent action. Group chat message extras are handed to the fragment's handler as message code 1.
 * A refresh action reloads history. An update action empties the fragment's secondList and redraws
 * its adapter.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evnoza.uitl.AppLog;

	class ChatBroadcastReceiver extends BroadcastReceiver {
		final BroadcastFragment fragment;

		ChatBroadcastReceiver(BroadcastFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context,
				Intent intent) {
			// A null intent or an intent without an action is ignored.
			if ((intent == null)
					|| (intent.getAction() == null)) {
				return;
			}
			if ("com.yueba.meteorshower_group_chat_message"
					.equals(intent.getAction())) {
				Bundle data = intent.getExtras();
				// A chat broadcast without extras is dropped, and the shared counter is not
				// advanced.
				if (data != null) {
					// counter is static on BroadcastFragment, so it is shared across all fragment
					// instances; the log shows the value before the increment.
					int count = BroadcastFragment.counter;
					BroadcastFragment.counter = count + 1;
					AppLog.logInfo("RightFragment in GroupChatMessageReceiver",
							count + "");
					fragment.showingMenu = true;
					// obtainMessage binds the message to fragment.handler, and sendToTarget queues
					// it, so the Bundle is processed later on the handler's thread rather than
					// inside onReceive.
					Message msg = fragment.handler.obtainMessage();
					msg.what = 1;
					msg.setData(data);
					msg.sendToTarget();
				}
			} else if ("com.yueba.room_alt_refresh"
					.equals(intent.getAction())) {
				fragment.refreshHistory();
			} else if ("com.yueba.room_update"
					.equals(intent.getAction())) {
				// The clear must be followed by notifyDataSetChanged, because the adapter reads
				// secondList directly.
				fragment.secondList.clear();
				fragment.userAdapter.notifyDataSetChanged();
			}
		}
	};
