/*
 * Opens the appointment behind a tapped history row. It passes the fragment and the row position,
 * captured at bind time, to AppointmentFragment.openAppointment with false.
 */
package com.evnoza.profile;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
     final HistoryAdapter adapter;
     private final int position;

    HistoryItemClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AppointmentFragment.openAppointment(this.adapter.owner, this.position, false);
    }
}
