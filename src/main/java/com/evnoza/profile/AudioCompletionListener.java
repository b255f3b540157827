/*
 * When playback ends, stops and releases the finished player, marks the host fragment as not
 * playing, and sends message 1 to the host's followHandler.
 */
package com.evnoza.profile;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayTask task;
    
    AudioCompletionListener(AudioPlayTask task){
        this.task = task;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.pause();
        mp.stop();
        mp.release();
        task.host.isPlaying = false;
        
        task.host.followHandler.sendEmptyMessage(1);
    }
}
