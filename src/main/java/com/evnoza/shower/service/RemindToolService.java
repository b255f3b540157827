/*
 * On each start command, plays a reminder sound and/or vibrates according to the reminder settings
 * stored for AppConstants.helpTypeCode. The player and vibrator are created in onCreate and reused
 * across starts; playSound and vibrate recreate them if they are null.
 */
package com.evnoza.shower.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.SettingsStore;

/**
 * 
 * 提醒服务（声音 / 震动）
 */
public class RemindToolService extends Service {
	
	private MediaPlayer player = null;
	private Vibrator vibrator = null;

	private void releasePlayer() {
		player.stop();
		player.release();
		player = null;
	}
	
	private void playSound() {
		if (player == null) {
			// Plays the bundled remind sound resource from the start.
			player = MediaPlayer.create(this, R.raw.remind);
		}
		player.start();
	}
	
	private void vibrate(){
		if(vibrator == null){
			vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		}
		// A single 200 ms vibration.
		vibrator.vibrate(200);
	}

	private void applyRemindSettings() {
		
		SettingsStore settings = new SettingsStore(this);
		
		// The first element switches sound and the second switches vibration; only the value 1
		// turns each on. For example, {1,0} plays the sound without vibrating.
		int[] list = settings.getReminder(AppConstants.helpTypeCode);
		
		int sound = list[0];
		int vibrate = list[1];
		
		if (sound == 1) {
			playSound();
		}
		
		if(vibrate == 1){
			vibrate();
		}
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		player = MediaPlayer.create(this, R.raw.remind);
		this.vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		applyRemindSettings();
		// Not restarted after being killed, so each reminder needs its own startService call.
		return START_NOT_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
