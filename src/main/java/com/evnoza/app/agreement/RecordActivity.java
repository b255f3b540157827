/*
 * Screen for recording a voice clip, with a circular progress view and a timer. onCreate binds the
 * views, then setupListeners creates the AudioRecorder with this activity as its ProgressCallback
 * and attaches the listeners for the buttons and the time area. startRecording removes any earlier
 * clip, records under a new name and starts a 10 ms Timer, while resetRecord stops that timer and
 * clears the progress. The state field moves among idle, recording and playing.
 */
package com.evnoza.app.agreement;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoza.shower.dialog.AudioRecorder;
import com.evnoza.uitl.CommonUtil;

import hnz.wheel.widget.CircleProgress;
import hnz.wheel.widget.ProgressCallback;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音控制
 */
public class RecordActivity extends Activity implements ProgressCallback{
	
    private ImageButton okButton;
    private ImageButton backButton;
    CircleProgress progress;
    private LinearLayout timeLayout;
    TextView timeText;
    ImageButton playButton;
    Button transcribeButton;
    
    AudioRecorder recorder;
    String recordPath;
    /**
     * When true, startRecording deletes the file at the recorder's current path before naming a
     * new one.
     */
    boolean hasRecording = false;
    
    private final int stateIdle = 1;

    private final int stateRecording = 2;
    
    private final int statePlaying = 3;

    // 当前状态
    int state = stateIdle;

    private Timer timer = null;
    private TimerTask timerTask = null;
    Handler handler = null;
    Message message = null;

    // 录音时间
    long elapsed = 0;
    // 设置计时器时间间隔，默认设置为10
    private long interval = 10;
    boolean isPlaying = false;

    boolean isSaved = false;	
	
	private void bindViews() {
		
	    okButton = (ImageButton) findViewById(R.id.record_title_ok);
	    okButton.setBackgroundResource(R.drawable.sure);
	    
		backButton = (ImageButton) findViewById(R.id.record_title_back);
		
		progress = (CircleProgress) findViewById(R.id.activity_record_progress);
		
		timeLayout = (LinearLayout) findViewById(R.id.activity_record_ll_time);
		timeText = (TextView) findViewById(R.id.activity_record_tv_time);
		
		playButton = (ImageButton) findViewById(R.id.activity_record_ib_play);
		transcribeButton = (Button) findViewById(R.id.activity_record_button_transcribe);
		
	}
	
	void resetProgress() {
        progress.setMainProgress(0);
        progress.setmMainCurProgress(0);
	}
	
	/**
	 * needFile true shows recordPath in timeText, as onComplete does; false restores the default
	 * time text. Cancelling and nulling both the task and the Timer lets startTimer build new
	 * ones, because a cancelled TimerTask cannot be scheduled again.
	 */
	void resetRecord(boolean needFile) {
	    resetProgress();
	    elapsed = 0; // 归零
	    if (timerTask != null) {
	        timerTask.cancel();
	        timerTask = null;
	    }
	    
	    if (timer != null) {
	        timer.cancel();
	        timer.purge();
	        timer = null;
	    }

	    if(needFile){
	        timeText.setText(recordPath);      
	    }else{
	        timeText.setText(R.string.record_tv_time_text);      
	    }
	    
	    handler.removeMessages(message.what);		
	}
	
	/**
	 * Does nothing while a Timer exists, so repeated calls never start a second one. The daemon
	 * Timer first runs the task after interval ms and then every interval ms; with 10 that is
	 * about 100 runs a second.
	 */
	void startTimer() {
         if (timer == null) {
             
             if (timerTask == null) {
                 timerTask = new RecordTimerTask(this);
             }

             timer = new Timer(true);
             timer.schedule(timerTask, interval, interval);
         }	    
	}
	
	void startRecording() {		
		
		if (recorder == null) {
		    recorder = new AudioRecorder(1);
        }
		
		// Removes the earlier clip while getFilePath still points at it, before the new name is
		// set below.
		if (hasRecording) {
		    File file = new File(recorder.getFilePath());
		    file.delete();
		}
		
		// The name is the current date, a dash and the result of randomDigits(10, 10).
		String saveFileName = CommonUtil.currentDate() + "-" + CommonUtil.randomDigits(10, 10);
		recorder.setFileName(saveFileName);
		recorder.startRecording();
		startTimer();
		state = stateRecording;		
	}
	
	private void setupListeners() {
	    
        // This recorder replaces any made earlier and is given this activity, which is also the
        // ProgressCallback whose onComplete it reports to.
        recorder = new AudioRecorder(1, this, this);
		progress.setmSubCurProgress(60);
		okButton.setOnClickListener(new UploadClickListener(this));		
		backButton.setOnClickListener(new ExitClickListener(this));
		handler = new RecordHandler(this);
		transcribeButton.setOnLongClickListener(new RecordLongClickListener(this));
        transcribeButton.setOnTouchListener(new RecordTouchListener(this));
        timeLayout.setOnClickListener(new RecordToggleListener(this));
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        bindViews();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        // The recorder is released and the timer cancelled before super.onDestroy, so no timer
        // runs on past the screen's teardown.
        recorder.release();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onComplete() {
        resetProgress();
        resetRecord(true);
        playButton.setBackgroundResource(R.drawable.record_play_record);
        state = stateIdle;
    }
   
}
