package com.evnoza.shower.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;

import com.evnoza.uitl.FileUtil;

import hnz.wheel.widget.ProgressCallback;

import java.io.File;

/**
 * Records voice from the microphone into an AMR file of the voice cache folder, and plays
 * recordings back. When a playback ends, the play button gets its idle image back and the
 * callback is told.
 */
public class AudioRecorder {

	private static final String VOICE_DIR = "/hnz/meteorShower/cache/voice/";

	private final int audioEncoder;
	private ProgressCallback callback;
	private MediaRecorder recorder;
	private MediaPlayer player;
	private String filePath;
	private long startTime;
	private int duration;
	private ImageButton playButton;
	private int playButtonImage;

	/**
	 * audioEncoder is one of MediaRecorder.AudioEncoder, e.g. 1 for AMR narrow band.
	 */
	public AudioRecorder(int audioEncoder) {
		this.audioEncoder = audioEncoder;
	}

	public AudioRecorder(int audioEncoder, Context context, ProgressCallback callback) {
		this(audioEncoder);
		this.callback = callback;
	}

	/**
	 * Names the next recording's file; ".amr" is added.
	 */
	public void setFileName(String name) {
		filePath = FileUtil.getPicturePath(VOICE_DIR + name + ".amr");
	}

	public String getFilePath() {
		return filePath;
	}

	public void startRecording() {
		new File(filePath).getParentFile().mkdirs();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
			recorder.setAudioEncoder(audioEncoder);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
			startTime = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}

	public boolean isRecording() {
		return recorder != null;
	}

	public void stopRecording() {
		if (recorder == null) {
			return;
		}
		duration = (int) (System.currentTimeMillis() - startTime);
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// Stopped before any sound was taken: the file holds nothing usable.
			e.printStackTrace();
		}
		recorder.release();
		recorder = null;
	}

	/**
	 * Stops the recording and deletes its file.
	 */
	public void cancelRecording() {
		stopRecording();
		new File(filePath).delete();
	}

	/**
	 * Length of the last recording in milliseconds.
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * Length of the last recording in whole seconds, as text.
	 */
	public String getDurationText() {
		return String.valueOf(duration / 1000);
	}

	/**
	 * The button whose background becomes image when a playback ends.
	 */
	public void setPlayButton(ImageButton button, int image) {
		playButton = button;
		playButtonImage = image;
	}

	public void play(String path) {
		stopPlaying();
		player = new MediaPlayer();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopPlaying();
				if (playButton != null) {
					playButton.setBackgroundResource(playButtonImage);
				}
				if (callback != null) {
					callback.onComplete();
				}
			}
		});
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			stopPlaying();
			// Told as a playback that ends at once, after the caller has shown the playing state.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (playButton != null) {
						playButton.setBackgroundResource(playButtonImage);
					}
					if (callback != null) {
						callback.onComplete();
					}
				}
			});
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void stopPlaying() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Ends any recording and playback.
	 */
	public void release() {
		stopRecording();
		stopPlaying();
	}
}
