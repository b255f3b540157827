/*
 * Toggles playback of the user's voice signature from a background thread. If
 * fragment.isDataLoaded is true and the shared voicePlayer is playing, it stops, releases and
 * clears the player. Otherwise it creates a MediaPlayer on fragment.voiceUrl, attaches the error
 * and completion listeners, prepares it synchronously and starts it. Every path that ends or
 * aborts playback sets isDataLoaded to false and sends message 1 on callbackHandler to reset the
 * play icon.
 */
package com.evnoza.profile;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

/**
 * 播放用户个性签名录音
 * 
 * 
 */
class FriendListVoicePlayTask extends AsyncTask<Object, Integer, Object> {

	final FriendListFragment fragment;

	FriendListVoicePlayTask(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	protected Integer playVoice(Object... params) {
		if (fragment.isDataLoaded && fragment.voicePlayer != null
				&& fragment.voicePlayer.isPlaying()) {// 正在播放中
			fragment.voicePlayer.pause();
			fragment.voicePlayer.stop();
			fragment.voicePlayer.release();
			fragment.voicePlayer = null;
			fragment.isDataLoaded = false;
			fragment.callbackHandler.sendEmptyMessage(1);
		} else {// 开启播放状态
			// isDataLoaded is set true before the URL check and reset on each failure branch, so
			// it is still true only when start is reached.
			fragment.isDataLoaded = true;
			if (fragment.voiceUrl == null) {
				fragment.isDataLoaded = false;
				fragment.callbackHandler.sendEmptyMessage(1);
			} else {
				fragment.voicePlayer = new MediaPlayer();
				try {
					fragment.voicePlayer.setDataSource(fragment.voiceUrl);
				} catch (Exception ex) {
					ex.printStackTrace();
					fragment.voicePlayer.release();
					fragment.voicePlayer = null;
					fragment.isDataLoaded = false;
					fragment.callbackHandler.sendEmptyMessage(1);
					// -2 is returned only when the data source is rejected or prepare() fails.
					// Every other path returns null.
					return -2;
				}
				fragment.voicePlayer.setLooping(false);
				fragment.voicePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				fragment.voicePlayer.setOnErrorListener(new FriendListVoiceErrorListener(this));
				fragment.voicePlayer.setOnCompletionListener(new FriendListVoiceCompletionListener(this));
				try {
					// prepare is synchronous and, for a network URL, waits until the stream can
					// play; calling it here keeps that wait off the UI thread.
					fragment.voicePlayer.prepare();
				} catch (Exception e) {
					e.printStackTrace();
					fragment.voicePlayer.release();
					fragment.voicePlayer = null;
					fragment.isDataLoaded = false;
					fragment.callbackHandler.sendEmptyMessage(1);
					return -2;
				}
				fragment.voicePlayer.start();
			}
		}
		return null;
	}

	protected void onPlayResult(Integer result) {
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return playVoice(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.onPlayResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
};
