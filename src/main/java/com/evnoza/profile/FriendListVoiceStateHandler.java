/*
 * Updates the play-state icon on the main thread. Message 1, sent whenever playback stops or
 * fails, shows voice_play1; any other message shows voice_pause1.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.app.agreement.R;

/**
 * 播放语音时的响应事件
 * 
 * 
 */
class FriendListVoiceStateHandler extends Handler {

	final FriendListFragment fragment;

	FriendListVoiceStateHandler(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 复位
			fragment.playStateImage
					.setBackgroundResource(R.drawable.voice_play1);
			break;
		default:
			fragment.playStateImage
					.setBackgroundResource(R.drawable.voice_pause1);
			break;
		}
	}

};
