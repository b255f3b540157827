/*
 * Toggles playback of the recording. State 1 plays the file, starts the timer, shows the stop icon
 * and moves to state 3. State 3 stops playback, resets, restores the play icon and returns to
 * state 1. Other states are ignored.
 */
package com.evnoza.app.agreement;

import android.view.View;

/**
 * 开始播放 结束
 */
class RecordToggleListener implements View.OnClickListener {
	final RecordActivity activity;

	RecordToggleListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (activity.state) {
		case 1:
			activity.recorder.play(activity.recorder.getFilePath());
			activity.startTimer();
			activity.playButton
					.setBackgroundResource(R.drawable.record_stop_record);
			activity.state = 3;
			break;
		case 3:
			activity.recorder.stopPlaying();
			activity.resetRecord(true);
			activity.playButton
					.setBackgroundResource(R.drawable.record_play_record);
			activity.state = 1;
			break;
		}
	}
}
