/*
 * Forwards a click on a blacklist row to the hosting fragment's openUserProfile, passing the row
 * position fixed when getView built this listener.
 */
package com.evnoza.profile;

import android.view.View;

class AppointmentItemClickListener implements View.OnClickListener {
    final AppointmentNowAdapter adapter;
    private final int position;
    AppointmentItemClickListener(AppointmentNowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.fragment.openUserProfile(position);
    }
}
