/*
 * Advances the recording clock for each message with what 1, treating 100 counts of elapsed as one
 * second. The text shows seconds and hundredths, and the progress ring moves once per whole
 * second. At one minute the ring turns red and full, and the time is stored in recordPath.
 * isPlaying is then set, so later ticks return at once.
 */
package com.evnoza.app.agreement;

import android.os.Handler;
import android.os.Message;

/**
 * 录音计时消息处理
 */
class RecordHandler extends Handler {
	final RecordActivity activity;

	RecordHandler(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.isPlaying) {
				return;
			}
			activity.elapsed++;
			int secs = (int) (activity.elapsed / 100);
			int time = (int) (activity.elapsed % 100);
			int min = (int) (secs / 60);
			if (activity.elapsed >= 100 && activity.elapsed % 100 == 0) {
				activity.progress.setMainProgress((int) secs);
			}
			secs = secs % 60;
			activity.timeText.setText(String.format("%1$02d\"  %2$02d", secs,
					time));
			if (min > 0) {
				activity.progress.setPaintColor(0xffff0000);
				activity.progress.setMainProgress((int) 60);
				activity.recordPath = String.format("%1$02d\"  %2$02d",
						activity.elapsed / 100, (activity.elapsed) % 100);
				activity.timeText.setText(activity.recordPath);
				activity.isPlaying = true;
				return;
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
