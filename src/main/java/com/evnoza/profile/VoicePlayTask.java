/*
 * Runs the play-or-stop decision off the main thread and keeps all player state on the owning
 * PersonalInfoFragment in player, isPlaying and voiceUrl. Starting creates a MediaPlayer, attaches
 * error and completion listeners that hold this task, prepares it synchronously and starts it.
 * Stopping releases the player. Every stop or failure path in playOrStop clears isPlaying and
 * sends message 1 to secondaryHandler, so the icon returns to play.
 */
package com.evnoza.profile;

import android.media.MediaPlayer;
import android.os.AsyncTask;

/**
 * Starts the profile voice clip, or stops it when it is already playing.
 */
class VoicePlayTask extends AsyncTask {

    final PersonalInfoFragment owner;

    VoicePlayTask(final PersonalInfoFragment fragment) {
        this.owner = fragment;
    }

    /**
     * It stops only when isPlaying is set, the player exists and the player reports it is playing.
     * Otherwise it starts, including when isPlaying is still true after the clip ended. Returns -2
     * when setDataSource or prepare throws, and null otherwise.
     */
    protected Integer playOrStop(final Object... array) {
        if (this.owner.isPlaying && this.owner.player != null
                && this.owner.player.isPlaying()) {
            this.owner.player.pause();
            this.owner.player.stop();
            this.owner.player.release();
            this.owner.player = null;
            this.owner.isPlaying = false;
            this.owner.secondaryHandler.sendEmptyMessage(1);
        } else {
            // The flag is raised before the URL check and stays up while prepare() blocks; each
            // failure below lowers it again.
            this.owner.isPlaying = true;
            if (this.owner.voiceUrl == null) {
                this.owner.isPlaying = false;
                this.owner.secondaryHandler.sendEmptyMessage(1);
            } else {
                this.owner.player = new MediaPlayer();
                try {
                    this.owner.player
                            .setDataSource(this.owner.voiceUrl);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The failed player is released and the field cleared, so the next tap builds
                    // a fresh one.
                    this.owner.player.release();
                    this.owner.player = null;
                    this.owner.isPlaying = false;
                    this.owner.secondaryHandler.sendEmptyMessage(1);
                    return -2;
                }
                this.owner.player.setLooping(false);
                this.owner.player.setAudioStreamType(3);
                this.owner.player.setOnErrorListener(new VoiceErrorListener(this));
                this.owner.player.setOnCompletionListener(new VoiceCompletionListener(this));
                try {
                    // prepare() is synchronous and may have to read the remote source, which is
                    // why this whole method runs in doInBackground.
                    this.owner.player.prepare();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    this.owner.player.release();
                    this.owner.player = null;
                    this.owner.isPlaying = false;
                    this.owner.secondaryHandler.sendEmptyMessage(1);
                    return -2;
                }
                this.owner.player.start();
            }
        }
        return null;
    }

    /**
     * The result is handed on to the base class with no further handling.
     */
    protected void postResult(final Integer n) {
        super.onPostExecute(n);
    }

    @Override
    protected Object doInBackground(final Object... array) {
        return this.playOrStop(array);
    }

    @Override
    protected void onPostExecute(final Object o) {
        this.postResult((Integer) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
