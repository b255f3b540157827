/*
 * Completion callback for the profile voice player. It stops and releases the finished
 * MediaPlayer, clears the owner's isPlaying flag and sends message 1 so secondaryHandler shows the
 * play icon.
 */
package com.evnoza.profile;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class VoiceCompletionListener implements
        OnCompletionListener {

    final VoicePlayTask task;

    VoiceCompletionListener(final VoicePlayTask voicePlayTask) {
        this.task = voicePlayTask;
    }


    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        mediaPlayer.pause();
        mediaPlayer.stop();
        mediaPlayer.release();
        this.task.owner.isPlaying = false;
        this.task.owner.secondaryHandler.sendEmptyMessage(1);
    }

}
