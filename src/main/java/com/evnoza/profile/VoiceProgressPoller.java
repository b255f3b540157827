package com.evnoza.profile;

import android.os.Message;

import b.b.b.c.e;
import b.b.b.c.r;

class VoiceProgressPoller
	implements Runnable
{

	VoiceProgressPoller(final XmppChatFragment fragment, r transfer1)
	{
		chatFragment = fragment;
		transfer = transfer1;
	}

	@Override
	public void run()
	{
		try
		{
			while(true)
			{
				Thread.sleep(500L);
				e state = transfer.d();
				if(state == e.error || state == e.complete || state == e.cancelled || state == e.refused)
					break;
				if(state != e.negotiating_transfer && state != e.negotiated && state != e.initial && state != e.negotiating_stream && state == e.in_progress)
				{
					chatFragment.timerHandler.sendEmptyMessage(2);
					long progress = (transfer.g() * 100L) / transfer.a();
					Message message = chatFragment.timerHandler.obtainMessage();
					message.arg1 = Math.round(progress);
					message.what = 3;
					message.sendToTarget();
				}
			}
			chatFragment.timerHandler.sendEmptyMessage(4);
			return;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	private final r transfer;
	final XmppChatFragment chatFragment;
}
