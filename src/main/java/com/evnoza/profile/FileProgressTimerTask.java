/*
 * Polls an incoming file transfer on a timer thread and reports to the fragment's timerHandler.
 * While data is still arriving it sends what 3 with the percentage in arg1; once the transfer ends
 * it sends what 4, after which the task removes itself from the timer.
 */
package com.evnoza.profile;

import android.os.Message;

import java.util.TimerTask;

class FileProgressTimerTask extends TimerTask {
	/**
	 * The connection and timerHandler are reached through this listener's handler and its owner
	 * fragment.
	 */
	final ReceiveFileClickListener outer;
	private final org.jivesoftware.smackx.filetransfer.IncomingFileTransfer transfer;

	FileProgressTimerTask(ReceiveFileClickListener outer,
			org.jivesoftware.smackx.filetransfer.IncomingFileTransfer transfer) {
		this.outer = outer;
		this.transfer = transfer;
	}

	@Override
	public void run() {
		// Keeps polling while getAmountWritten() is below the connection's getFileSize() and getStatus() is not error, refused,
		// cancelled or complete; otherwise stops and sends what 4.
		if ((transfer.getAmountWritten() < this.outer.handler.owner.smackConnection
				.getFileSize())
				&& (transfer.getStatus() != org.jivesoftware.smackx.filetransfer.FileTransfer.Status.error)
				&& (transfer.getStatus() != org.jivesoftware.smackx.filetransfer.FileTransfer.Status.refused)
				&& (transfer.getStatus() != org.jivesoftware.smackx.filetransfer.FileTransfer.Status.cancelled)
				&& (transfer.getStatus() != org.jivesoftware.smackx.filetransfer.FileTransfer.Status.complete)
			) {
			// Integer percent of the transfer's own size, e.g. 512 bytes written of 2048 gives 25;
			// the value is already whole, so rounding leaves it unchanged.
			long percentL = transfer.getAmountWritten() * 100 / transfer.getFileSize();
			long round = Math.round(percentL);
			// 更新进度
			Message updateProgress = this.outer.handler.owner.timerHandler
					.obtainMessage();
			updateProgress.arg1 = (int) round;
			updateProgress.what = 3;
			updateProgress.sendToTarget();
		} else {
			// 准备关闭进度对话框
			cancel();
			// cancel() above stops further runs, so what 4 is sent once per task.
			this.outer.handler.owner.timerHandler.sendEmptyMessage(4);
		}
	}
}
