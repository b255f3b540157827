/*
 * Runs one second after a footer pull and, if the fragment is in loading state, submits a request
 * for its current page, with replies going to firstHandler.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class DelayedLoadMoreTask implements Runnable {

	final DelayedLoadMoreListener listener;

	DelayedLoadMoreTask(DelayedLoadMoreListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// WishListHandler sets loading when a page arrives; while it is false, the pull sends no
		// request.
		if (listener.controller.loading) {
			// The page goes out as text, so page 3 becomes "3".
			int page = listener.controller.page;
			listener.controller.mode=1;
			RequestTask task = new RequestTask(listener.controller.activity,
					listener.controller.firstHandler, page + "", "http://www.appserver.example//app.php/Wish/get_new_wish", 28);
			RequestMonitor.getInstance().submit(task, 1);
		}
	}
}
