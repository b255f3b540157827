/*
 * Holds the views of a richer row layout than HistoryViewHolder, adding a large avatar, date,
 * distance, title, status and several image views. Its fields are filled by whoever inflates the
 * row.
 */
package com.evnoza.profile;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnz.wheel.widget.CircularImage;

class HistoryViewHolderFull {
    LinearLayout layout;
    CircularImage avatar;
    CircularImage avatarLarge;
    TextView name;
    ImageView sex;
    TextView age;
    TextView loginTime;
    ImageView closeButton;
    TextView date;
    TextView distance;
    TextView title;
    TextView status;
    ImageView arrow;
    ImageView icon;
    ImageView badge;
     final AppointmentFragment owner;

    HistoryViewHolderFull(AppointmentFragment agreementFragment) {
        this.owner = agreementFragment;
    }
}
