/*
 * Forwards chat-message broadcasts to the chat fragment's timerHandler. For the matching action it
 * takes the "message" string extra and posts it as a what=1 message, so the text is handled on the
 * handler's thread rather than inside the receiver.
 */
package com.evnoza.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

class ChatMessageReceiver extends BroadcastReceiver
{

	ChatMessageReceiver(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent == null)
			return;
		String actionString = intent.getAction();
		if(actionString == null)
			return;
		if("com.yueba.meteorshower_chat_message".equals(actionString))
		{
			Bundle bundle = intent.getExtras();
			String messageString = null;
			if(bundle != null)
				messageString = bundle.getString("message");
			// Intents with no extras or no message string are dropped without any message being
			// posted.
			if(messageString == null)
				return;
			Message message = chatFragment.timerHandler.obtainMessage();
			message.what = 1;
			message.obj = messageString;
			message.sendToTarget();
		}
	}

	final ChatMessageFragment chatFragment;
}
