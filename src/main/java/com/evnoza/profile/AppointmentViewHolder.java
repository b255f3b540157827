/*
 * Caches the child views of one inflated blacklist row so that getView looks them up once and
 * reuses them when the row view is recycled; it is stored as the row view's tag.
 */
package com.evnoza.profile;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnz.wheel.widget.CircularImage;

class AppointmentViewHolder{
    final BlackListFragment host;
    LinearLayout container;
    CircularImage avatar;
    TextView nameView;
    ImageView sexIcon;
    TextView ageView;
    TextView distanceView;
    TextView loginTimeView;
    TextView signatureView;
    ImageView wishIcon;
    ImageView photoIcon;
    ImageView closeIcon;
    AppointmentViewHolder( BlackListFragment host) {
        this.host = host;
    }
}
