/*
 * Runs when the user picks Receive for an offered file. It starts reading the transfer into the
 * owner's cacheFile and tells timerHandler with what 2 that progress is coming. It then schedules
 * a FileProgressTimerTask every 10 ms on a shared daemon timer and closes the dialog.
 */
package com.evnoza.profile;

import android.content.DialogInterface;

import java.util.Timer;

class ReceiveFileClickListener implements DialogInterface.OnClickListener {
	final ChatMessageHandler handler;
	private final org.jivesoftware.smackx.filetransfer.IncomingFileTransfer transfer;
	// One timer thread shared by all received files; finished tasks leave its queue.
	private static final Timer PROGRESS_TIMER = new Timer(true);

	ReceiveFileClickListener(ChatMessageHandler handler, org.jivesoftware.smackx.filetransfer.IncomingFileTransfer transfer) {
		this.handler = handler;
		this.transfer = transfer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// An XMPPException here is only logged; the progress steps below run anyway.
			transfer.recieveFile(this.handler.owner.cacheFile);
		} catch (org.jivesoftware.smack.XMPPException e) {
			e.printStackTrace();
		}
		// 准备接受进度的读取 通知主线程读取
		this.handler.owner.timerHandler.sendEmptyMessage(2);
		// 收到文件时候 更新接收进度
		Timer timer = PROGRESS_TIMER;
		timer.scheduleAtFixedRate(new FileProgressTimerTask(this, transfer),
				10, 10);
		dialog.dismiss();
	}
}
