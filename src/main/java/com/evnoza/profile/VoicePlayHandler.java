/*
 * Sets the play-state icon from handler messages: what 1 shows voice_play1, and any other code
 * shows voice_pause1.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.evnoza.app.agreement.R;

class VoicePlayHandler extends Handler
{
	final PersonalProfileFragment chat;

	VoicePlayHandler(PersonalProfileFragment paramChatFragment)
	{
		chat = paramChatFragment;
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
			default:
				chat.playStateImage.setBackgroundResource(R.drawable.voice_pause1);
				break;
			case 1:
				chat.playStateImage.setBackgroundResource(R.drawable.voice_play1);
				break;
		}
	}
}
