package com.evnoza.profile;

import android.media.MediaPlayer;

class PersonalVoiceErrorListener implements MediaPlayer.OnErrorListener {
	
	private final PersonalVoicePlayTask task;
	
	PersonalVoiceErrorListener(PersonalVoicePlayTask task){
		this.task=task;
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1,
			int arg2) {
		// The player is released only if it is still playing. The idle message is sent in every
		// case.
		if (arg0.isPlaying()) {
			arg0.pause();
			arg0.stop();
			arg0.release();
			task.outer.hasPendingUpload = false;
		}
		task.outer.voiceHandler.sendEmptyMessage(1);
		// Returning true marks the error handled, so the player does not also call the completion
		// listener.
		return true;
	}
}
