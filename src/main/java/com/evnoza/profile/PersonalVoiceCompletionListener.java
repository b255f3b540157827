/*
 * When a voice clip finishes, the player is stopped and released, and the playing flag is cleared.
 * Message 1 then tells VoiceStateHandler to restore the play icon.
 */
package com.evnoza.profile;

import android.media.MediaPlayer;

class PersonalVoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	private final PersonalVoicePlayTask task;
	
	PersonalVoiceCompletionListener(PersonalVoicePlayTask task){
		this.task=task;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		arg0.pause();
		arg0.stop();
		arg0.release();
		task.outer.hasPendingUpload = false;
		task.outer.voiceHandler.sendEmptyMessage(1);
	}
}
