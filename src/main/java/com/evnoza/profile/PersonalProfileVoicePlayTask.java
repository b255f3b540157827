/*
 * Runs on a background thread and shares isPlaying, mediaPlayer and followHandler with the
 * fragment. Each run does one of three things: it stops the current player, reports that there is
 * no voice URL, or builds and starts a new player from voiceUrl. The stop branch and both player
 * callbacks all end in stopPlayer.
 */
package com.evnoza.profile;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

/**
 * Plays the voice signature of the profile shown by PersonalProfileFragment, or stops it when it
 * is playing. Message 1 to followHandler shows the play icon again.
 */
class PersonalProfileVoicePlayTask extends AsyncTask<Object, Integer, Object>
		implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	final PersonalProfileFragment chat;

	PersonalProfileVoicePlayTask(PersonalProfileFragment chat) {
		this.chat = chat;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if (chat.isPlaying && chat.mediaPlayer != null && chat.mediaPlayer.isPlaying()) {
			stopPlayer(chat.mediaPlayer);
			// Only this branch clears the field. After onCompletion or onError, the field still
			// holds the released player. Because isPlaying is then false, the short-circuit skips
			// calling isPlaying() on that released player.
			chat.mediaPlayer = null;
		} else if (chat.voiceUrl == null) {
			chat.isPlaying = false;
			chat.followHandler.sendEmptyMessage(1);
		} else {
			chat.isPlaying = true;
			chat.mediaPlayer = new MediaPlayer();
			try {
				chat.mediaPlayer.setDataSource(chat.voiceUrl);
				chat.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				chat.mediaPlayer.setOnErrorListener(this);
				chat.mediaPlayer.setOnCompletionListener(this);
				// prepare() is synchronous, so loading voiceUrl blocks this background thread. Any
				// failure is caught below, and the new player is released.
				chat.mediaPlayer.prepare();
				chat.mediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
				chat.mediaPlayer.release();
				chat.mediaPlayer = null;
				chat.isPlaying = false;
				chat.followHandler.sendEmptyMessage(1);
			}
		}
		return null;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		stopPlayer(player);
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		stopPlayer(player);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	private void stopPlayer(MediaPlayer player) {
		player.stop();
		player.release();
		chat.isPlaying = false;
		chat.followHandler.sendEmptyMessage(1);
	}
}
