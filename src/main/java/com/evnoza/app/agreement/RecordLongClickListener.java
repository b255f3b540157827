/*
 * Starts recording on a long press in state 1, or in state 3 after stopping playback. Other states
 * ignore the press.
 */
package com.evnoza.app.agreement;

import android.view.View;

/**
 * 按住记录按钮事件
 */
class RecordLongClickListener implements View.OnLongClickListener {
	final RecordActivity activity;

	RecordLongClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (activity.state) {
		case 1:
			activity.startRecording();
			break;
		case 3:
			activity.recorder.stopPlaying();
			activity.startRecording();
			break;
		}
		return false;
	}
}
