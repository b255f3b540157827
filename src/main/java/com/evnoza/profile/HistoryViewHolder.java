/*
 * Caches the views of one history row so HistoryAdapter can find them through the row's tag
 * instead of looking them up on every bind.
 */
package com.evnoza.profile;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnz.wheel.widget.CircularImage;

class HistoryViewHolder {
    LinearLayout layout;
    CircularImage avatar;
    TextView name;
    ImageView sex;
    TextView age;
    TextView loginTime;
    TextView appointmentTime;
    ImageView closeButton;
     final AppointmentFragment owner;

    HistoryViewHolder(AppointmentFragment agreementFragment) {
        this.owner = agreementFragment;
    }
}
