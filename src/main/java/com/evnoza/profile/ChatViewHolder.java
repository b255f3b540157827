package com.evnoza.profile;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnz.wheel.widget.CircularImage;

/**
 * Cached views of one chat row. A bubble row (chat_item) fills the first six fields, a gift row
 * (popupwindow_gift_wait) the last four.
 */
class ChatViewHolder {
    CircularImage leftHead;
    CircularImage rightHead;
    TextView messageText;
    LinearLayout speakLayout;
    LinearLayout background;
    ImageButton pictureButton;
    ImageButton giftFace;
    TextView giftMessage;
    Button giftButton;
    LinearLayout giftValueLayout;
    final ChatMessageFragment host;

    ChatViewHolder(ChatMessageFragment host) {
        this.host = host;
    }
}
