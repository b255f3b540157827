/*
 * Toggles voice playback for PersonalProfileFragment from a background AsyncTask. If the host's
 * player is playing, it is stopped and released; otherwise a new MediaPlayer is created for the
 * host's voiceUrl, prepared and started. The state lives in the host's isPlaying and mediaPlayer
 * fields. Each path here that stops or fails playback sends message 1 to the host's followHandler.
 * The completion and error listeners do the same cleanup when playback ends later.
 */
package com.evnoza.profile;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

// 音频播放器
class AudioPlayTask extends AsyncTask {
	final PersonalProfileFragment host;
    
    AudioPlayTask(PersonalProfileFragment host){
        this.host = host;
    }

    /**
     * Returns -2 when setDataSource throws, and null on every other path, including a failed
     * prepare.
     */
    protected Integer playAudio(Object[] params) {
        Integer result = null;
        // 停止播放
        if (this.host.isPlaying && this.host.mediaPlayer != null && this.host.mediaPlayer.isPlaying()) {
            this.host.mediaPlayer.pause();
            this.host.mediaPlayer.stop();
            this.host.mediaPlayer.release();
            this.host.mediaPlayer = null;
            this.host.isPlaying = false;
            
            this.host.followHandler.sendEmptyMessage(1);
        }
        else{
            // 播放
            this.host.isPlaying = true;
            if (this.host.voiceUrl == null) {
            	this.host.isPlaying = false;
                
                this.host.followHandler.sendEmptyMessage(1);
            }
            else {
            	this.host.mediaPlayer = new MediaPlayer();
                try {
                	this.host.mediaPlayer.setDataSource(this.host.voiceUrl);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    this.host.isPlaying = false;
                    
                    // 播放器源异常
                    this.host.followHandler.sendEmptyMessage(1);
                	
                    result = -2;
                    return result;
                }
                this.host.mediaPlayer.setLooping(false);
                this.host.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.host.mediaPlayer.setOnErrorListener(new AudioErrorListener(this));
                this.host.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
                
                try {
                	// prepare() blocks until the source is ready, which for a remote URL means
                	// reading from the network; this is why it runs in doInBackground.
                	this.host.mediaPlayer.prepare();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    this.host.mediaPlayer.release();
                    this.host.mediaPlayer = null;
                    this.host.isPlaying = false;
                    
                    this.host.followHandler.sendEmptyMessage(1);
                    return result;
                }

                this.host.mediaPlayer.start();
            }
        }
        
        return result;
    }
    
    protected void showResult(Integer result) {
        // 回到主线程
        super.onPostExecute(result);
    }
    
    @Override
    protected Object doInBackground(Object[] arrayOfObject) {
        // 子线程
        return playAudio(arrayOfObject);
    }

    @Override
    protected void onPostExecute(Object result) {
        // 主线程
        showResult((Integer)result);
    }
    
    @Override
    protected void onPreExecute() {
        // 主线程
        super.onPreExecute();
    }
}
