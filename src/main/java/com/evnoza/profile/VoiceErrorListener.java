/*
 * Error callback for the profile voice player that resets the playback state and the icon.
 */
package com.evnoza.profile;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;

class VoiceErrorListener implements OnErrorListener {

    final VoicePlayTask task;

    VoiceErrorListener(final VoicePlayTask voicePlayTask) {
        this.task = voicePlayTask;
    }

    @Override
    public boolean onError(final MediaPlayer mediaPlayer, final int n,
                           final int n2) {
        // The player is stopped and released only if it is still playing, but the icon message is
        // sent either way. Returning true marks the error as handled, so MediaPlayer does not also
        // call the completion listener.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            this.task.owner.isPlaying = false;
        }
        this.task.owner.secondaryHandler.sendEmptyMessage(1);
        return true;
    }

}
