/*
 * When the signature recording finishes, it stops and releases the player, marks the fragment as
 * not playing and sends message 1 so the play icon is reset.
 */
package com.evnoza.profile;

import android.media.MediaPlayer;

/**
 * 语音播放完成时监听
 * 
 * 
 */
class FriendListVoiceCompletionListener implements MediaPlayer.OnCompletionListener {

	final FriendListVoicePlayTask task;
	
	FriendListVoiceCompletionListener(FriendListVoicePlayTask task) {
		this.task = task;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.pause();
		mediaPlayer.stop();
		mediaPlayer.release();
		task.fragment.isDataLoaded = false;
		task.fragment.callbackHandler.sendEmptyMessage(1);
	}
};
