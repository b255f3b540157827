/*
 * Passes every broadcast it gets, whatever the intent, to the owning LeftMenuFragment, which
 * recounts its push badges through updatePushBadges.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * message_red_point: the unread counts changed.
 */
class RedPointReceiver extends BroadcastReceiver {
	final LeftMenuFragment owner;

	RedPointReceiver(LeftMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.updatePushBadges();
	}
}
