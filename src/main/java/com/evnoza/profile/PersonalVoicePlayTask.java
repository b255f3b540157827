/*
 * Toggles playback of the user's voice clip off the UI thread. If the fragment's flag is set and
 * its player is playing, the player is stopped, released and nulled. Otherwise the flag is set and
 * a new MediaPlayer is built from voiceUrl. It gets the music stream, no looping, and the error
 * and completion listeners before prepare(), which blocks here rather than on the UI thread. Every
 * stop or failure path clears the flag and sends message 1, so VoiceStateHandler shows the play
 * icon.
 */
package com.evnoza.profile;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

//播放声音
class PersonalVoicePlayTask extends AsyncTask<Object, Integer, Integer>{
    
	  final PersonalFragment outer;

	  PersonalVoicePlayTask(PersonalFragment outer){
			this.outer = outer;
		}

		@Override
		protected Integer doInBackground(Object... params) {
			if (outer.hasPendingUpload && outer.mediaPlayer != null
					&& outer.mediaPlayer.isPlaying()) {// 停止
				outer.mediaPlayer.pause();
				outer.mediaPlayer.stop();
				outer.mediaPlayer.release();
				outer.mediaPlayer = null;
				outer.hasPendingUpload = false;
				outer.voiceHandler.sendEmptyMessage(1);
			} else {// 播放
				outer.hasPendingUpload = true;
				// A missing URL undoes the flag at once, so the next click tries to start playback
				// again.
				if (outer.voiceUrl == null) {
					outer.hasPendingUpload = false;
					outer.voiceHandler.sendEmptyMessage(1);
				} else {
					outer.mediaPlayer = new MediaPlayer();
					try {
						outer.mediaPlayer.setDataSource(outer.voiceUrl);

					} catch (Exception e1) {
						e1.printStackTrace();
						outer.mediaPlayer.release();
						outer.mediaPlayer = null;
						outer.hasPendingUpload = false;
						outer.voiceHandler.sendEmptyMessage(1);
						// -2 is returned only when the data source or prepare() fails. Every other
						// path returns null.
						return -2;
					}
					// The listeners are attached before prepare and start, so an error or the end
					// of the clip is reported for this player.
					outer.mediaPlayer.setLooping(false);
					// 指定流的类型
					outer.mediaPlayer
							.setAudioStreamType(AudioManager.STREAM_MUSIC);
					outer.mediaPlayer.setOnErrorListener(new PersonalVoiceErrorListener(this));
					outer.mediaPlayer
							.setOnCompletionListener(new PersonalVoiceCompletionListener(this));
					try {
						outer.mediaPlayer.prepare();
					} catch (Exception e) {
						e.printStackTrace();
						outer.mediaPlayer.release();
						outer.mediaPlayer = null;
						outer.hasPendingUpload = false;
						outer.voiceHandler.sendEmptyMessage(1);
						return -2;
					}
					outer.mediaPlayer.start();
				}
			}
			return null;
		}

		/**
		 * A return of -2 is not read here. Callers learn the outcome through the flag and the
		 * voice handler.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
