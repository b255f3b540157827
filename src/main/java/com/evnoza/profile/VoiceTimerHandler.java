/*
 * Advances the recording timer on each what=1 message and ignores every other value of what. Each
 * tick widens the progress bar, shows the elapsed seconds, and stops the recording once the limit
 * is passed.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

class VoiceTimerHandler extends Handler
{

	VoiceTimerHandler(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		default:
			return;

		case 1:
			chatFragment.timerCount = chatFragment.timerCount + 1L;
			if(chatFragment.timerCount >= 1L)
			{
				android.view.ViewGroup.LayoutParams layoutParams = chatFragment.recordTimeBar.getLayoutParams();
				// The bar grows by screenWidth / recordSeconds per tick; with 720 and 60 that step
				// is 12, so after 5 ticks the bar is 60 wide.
				layoutParams.width = (int)(chatFragment.screenWidth / chatFragment.recordSeconds * chatFragment.timerCount);
				chatFragment.recordTimeBar.setLayoutParams(layoutParams);
			}
			// Counts below ten get a leading zero: 7 becomes "07S", while 12 stays "12S".
			if(chatFragment.timerCount < 10L)
				chatFragment.lastTimeMark = (new StringBuilder("0")).append(chatFragment.timerCount).append("S").toString();
			else
				chatFragment.lastTimeMark = (new StringBuilder(String.valueOf(chatFragment.timerCount))).append("S").toString();
			chatFragment.recordTimeText.setText(chatFragment.lastTimeMark);
			// Once past the limit, the bar turns opaque red at full width, the recorder stops and
			// resetRecordTimer(true) runs.
			if(chatFragment.timerCount > chatFragment.recordSeconds)
			{
				chatFragment.recordTimeBar.setBackgroundColor(-65536);
				android.view.ViewGroup.LayoutParams layoutParams = chatFragment.recordTimeBar.getLayoutParams();
				layoutParams.width = chatFragment.screenWidth;
				chatFragment.recordTimeBar.setLayoutParams(layoutParams);
				chatFragment.voiceRecorder.stopRecording();
				chatFragment.resetRecordTimer(true);
				return;
			}
			break;
		}
	}

	final ChatMessageFragment chatFragment;
}
