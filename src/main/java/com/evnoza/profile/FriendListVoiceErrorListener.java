package com.evnoza.profile;

import android.media.MediaPlayer;

/**
 * 语音播放错误监听
 * 
 * 
 */
class FriendListVoiceErrorListener implements MediaPlayer.OnErrorListener {

	final FriendListVoicePlayTask task;
	
	FriendListVoiceErrorListener(FriendListVoicePlayTask task) {
		this.task = task;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Only a player that is still playing is released and the flag reset. The reset message is
		// sent either way.
		if (mp.isPlaying()) {
			mp.pause();
			mp.stop();
			mp.release();
			task.fragment.isDataLoaded = false;
		}
		task.fragment.callbackHandler.sendEmptyMessage(1);
		// Returning true marks the error handled, so MediaPlayer does not also call the completion
		// listener.
		return true;
	}
	
};
