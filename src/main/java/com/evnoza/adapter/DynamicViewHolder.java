/*
 * Field-only holder that groups the avatar, text, image and button views of one row. It has no
 * behaviour of its own.
 */
package com.evnoza.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import hnz.wheel.widget.CircularImage;

final class DynamicViewHolder {
    CircularImage avatar;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    TextView likeCountText;
    TextView commentCountText;
    ImageView mediaImage;
    ImageView vipBadgeImage;
    TextView distanceText;
    TextView priceText;
    
    ImageButton likeButton;
    ImageButton shareButton;
}
