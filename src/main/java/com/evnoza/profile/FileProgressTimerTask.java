package com.evnoza.profile;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so progress goes through timerHandler messages.
 */
class FileProgressTimerTask extends TimerTask {
	final ReceiveFileClickListener outer;
	private final b.b.b.c.o transfer;

	FileProgressTimerTask(ReceiveFileClickListener outer,
			b.b.b.c.o transfer) {
		this.outer = outer;
		this.transfer = transfer;
	}

	@Override
	public void run() {
		// Keeps polling while f() is below the connection's b() and d() is not error, refused,
		// cancelled or complete; otherwise stops and sends what 4.
		if ((transfer.f() < this.outer.handler.owner.smackConnection
				.b())
				&& (transfer.d() != b.b.b.c.e.error)
				&& (transfer.d() != b.b.b.c.e.refused)
				&& (transfer.d() != b.b.b.c.e.cancelled)
				&& (transfer.d() != b.b.b.c.e.complete)
			) {
			// Integer division truncates before Math.round: 37 of 120 gives 30.
			long percentL = transfer.f() * 100 / transfer.a();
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
			this.outer.handler.owner.timerHandler.sendEmptyMessage(4);
		}
	}
}
