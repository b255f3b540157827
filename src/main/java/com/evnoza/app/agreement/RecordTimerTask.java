/*
 * Runs on the Timer thread and posts a message with what 1 to the activity's handler, so
 * RecordHandler updates the clock on the handler's thread.
 */
package com.evnoza.app.agreement;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时发送计时消息
 */
class RecordTimerTask extends TimerTask {
	final RecordActivity activity;

	RecordTimerTask(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.message == null) {
			activity.message = new Message();
		} else {
			activity.message = Message.obtain();
		}
		activity.message.what = 1;
		activity.handler.sendMessage(activity.message);
	}
}
