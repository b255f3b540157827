/*
 * Caches the child views of one message_board_item row, so MessageBoardAdapter.getView finds them
 * only when it inflates the row.
 */
package com.evnoza.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import hnz.wheel.widget.CircularImage;

final class MessageViewHolder
{	
	CircularImage headImage;
	TextView nickname,age,constellation,time,content,distance,commentCount;
	ImageView sexIcon,image;
	ImageButton commentButton,settingButton;
}
