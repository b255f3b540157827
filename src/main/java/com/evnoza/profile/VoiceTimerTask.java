/*
 * Timer tick that posts a what=1 message to the fragment's speechHandler. It creates the message
 * with new Message the first time and uses Message.obtain afterwards.
 */
package com.evnoza.profile;

import android.os.Message;

import java.util.TimerTask;

class VoiceTimerTask extends TimerTask
{

	VoiceTimerTask(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void run()
	{
		if(chatFragment.timerMessage == null)
			chatFragment.timerMessage = new Message();
		else
			chatFragment.timerMessage = Message.obtain();
		chatFragment.timerMessage.what = 1;
		chatFragment.speechHandler.sendMessage(chatFragment.timerMessage);
	}

	final ChatMessageFragment chatFragment;
}
