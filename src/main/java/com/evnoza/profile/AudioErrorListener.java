package com.evnoza.profile;

import android.media.MediaPlayer;

class AudioErrorListener implements MediaPlayer.OnErrorListener {
	final AudioPlayTask task;
    
    AudioErrorListener(AudioPlayTask task){
        this.task = task;
    }

    /**
     * Returning true tells MediaPlayer the error was handled, so it does not also call the
     * completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp.isPlaying()) {
            mp.pause();
            mp.stop();
            mp.release();
            task.host.isPlaying = false;
        }
        
        task.host.followHandler.sendEmptyMessage(1);
        
        return true;
    }
}
