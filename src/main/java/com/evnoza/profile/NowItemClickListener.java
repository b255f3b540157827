package com.evnoza.profile;

import android.view.View;

/**
 * Opens the chat of the ongoing date at the position captured when the row was bound.
 */
class NowItemClickListener implements View.OnClickListener {
	final AppointmentFragment owner;
	private final int position;

	NowItemClickListener(AppointmentFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		AppointmentFragment.openAppointment(owner, position, true);
	}
}
