package com.evnoza.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new date (appointment_REFRESH), a message on one (appointment_list_REFRESH) or its end
 * (appointment_END): the lists are read again; a new date also fetches its user's data.
 */
class AppointmentRefreshReceiver extends BroadcastReceiver {
	final AppointmentFragment owner;

	AppointmentRefreshReceiver(AppointmentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.loadFromDatabase();
		owner.nowAdapter.notifyDataSetChanged();
		owner.historyAdapter.notifyDataSetChanged();
		if ("com.yueba.meteorshower_appointment_REFRESH".equals(intent.getAction())) {
			new DistanceUserInfoTask(owner).execute("http://www.server.example/app.php/Dynamic/find_user_info");
		}
	}
}
