/*
 * Runs one second after a header pull: sets mode 2 and requests page "1", with replies going to
 * firstHandler.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class DelayedRefreshTask implements Runnable {

	final DelayedRefreshListener listener;

	DelayedRefreshTask(DelayedRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.controller.mode=2;
		// Unlike DelayedLoadMoreTask, no loading check guards this request.
		RequestTask task = new RequestTask(listener.controller.activity,
				listener.controller.firstHandler, "1", "http://www.appserver.example//app.php/Wish/get_new_wish", 28);
		RequestMonitor.getInstance().submit(task, 1);
	}
}
