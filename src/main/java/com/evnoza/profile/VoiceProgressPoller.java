/*
 * Polls an outgoing XMPP file transfer every half second on its own thread and reports to the
 * fragment's timerHandler. While bytes are moving it sends what=2 followed by a what=3 percentage.
 * Once the state becomes error, complete, cancelled or refused, it sends what=4.
 */
package com.evnoza.profile;

import android.os.Message;

import org.jivesoftware.smackx.filetransfer.FileTransfer.Status;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

class VoiceProgressPoller
	implements Runnable
{

	VoiceProgressPoller(final ChatMessageFragment fragment, OutgoingFileTransfer transfer1)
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
				Status state = transfer.getStatus();
				if(state == Status.error || state == Status.complete || state == Status.cancelled || state == Status.refused)
					break;
				// Of all the states, only in_progress passes this test; the initial and
				// negotiation states simply keep polling.
				if(state != Status.negotiating_transfer && state != Status.negotiated && state != Status.initial && state != Status.negotiating_stream && state == Status.in_progress)
				{
					chatFragment.timerHandler.sendEmptyMessage(2);
					// This is the percentage of bytes sent; for example, 2500 of 10000 gives 25.
					long progress = (transfer.getBytesSent() * 100L) / transfer.getFileSize();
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

	private final OutgoingFileTransfer transfer;
	final ChatMessageFragment chatFragment;
}
