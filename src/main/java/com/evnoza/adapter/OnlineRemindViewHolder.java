/*
 * Holds the avatar, sex icon, name, date text and date section of one OnlineRemindAdapter row,
 * plus the adapter that built it.
 */
package com.evnoza.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OnlineRemindViewHolder {
    ImageView avatar;
    ImageView sexIcon;
    TextView nameText;
    TextView timeText;
    LinearLayout overLayout;
    
    final OnlineRemindAdapter adapter;

    OnlineRemindViewHolder(OnlineRemindAdapter adapter) {
        this.adapter = adapter;
    }
}
