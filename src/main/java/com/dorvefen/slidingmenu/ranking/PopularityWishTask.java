/*
 * Runnable that builds a request for the popularity-wish endpoint and submits it to the shared
 * RequestMonitor. The request carries the activity and netHandler of the fragment reached through
 * LoadDataTask.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class PopularityWishTask implements Runnable {

	final LoadDataTask owner;

	PopularityWishTask(LoadDataTask loaddatatask) {
		super();
		owner = loaddatatask;
	}

	@Override
	public void run() {
		// Both the fragment's activity and its netHandler are read here, so they must already be
		// set when run is called.
		RequestTask requesttask = new RequestTask(owner.fragment.activity,
				owner.fragment.netHandler, "1",
				"http://app-server.example//app.php/Wish/get_popularity_wish",
				29);

		RequestMonitor.getInstance().submit(requesttask, 1);

	}
}
