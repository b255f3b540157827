/*
 * Ends a recording when the finger lifts or the gesture is cancelled in state 2. It stops the
 * recorder, keeps the duration text, resets, and sets isSaved so UploadClickListener accepts the
 * upload.
 */
package com.evnoza.app.agreement;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记录松开事件
 */
class RecordTouchListener implements View.OnTouchListener {
	final RecordActivity activity;

	RecordTouchListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (activity.state == 2) {
				activity.recorder.stopRecording();
				// Example: elapsed 1234 formats as 12 seconds and 34 hundredths.
				activity.recordPath = String.format("%1$02d\"  %2$02d",
						activity.elapsed / 100, (activity.elapsed) % 100);
				activity.resetRecord(true);
				if (!activity.hasRecording) {
					activity.transcribeButton
							.setText(R.string.record_button_text_reset);
					activity.hasRecording = true;
				}
				if (activity.isPlaying) {
					activity.progress.setPaintColor(activity.getResources()
							.getColor(R.color.textcolor_green));
					activity.isPlaying = !activity.isPlaying;
					activity.resetProgress();
				}
				activity.state = 1;
				activity.isSaved = true;
			}
		}
		// Returning false leaves the event to the view's own handling, including long-press
		// detection.
		return false;
	}
}
