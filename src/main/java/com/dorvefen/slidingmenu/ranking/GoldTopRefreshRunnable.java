/*
 * Runnable run for a gold top refresh listener: if its owner allows loading, it blocks further
 * loads and submits a gold top-list request for the current page.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class GoldTopRefreshRunnable implements Runnable {
	final GoldTopRefreshListener owner;

	GoldTopRefreshRunnable(GoldTopRefreshListener xswipelistener) {
		owner = xswipelistener;
	}

	public void run() {
		// The canLoadMore flag keeps requests from overlapping; it is cleared before submitting,
		// so a second run() does nothing until the flag is set again.
		if (owner.owner.canLoadMore) {
			owner.owner.canLoadMore = false;
			owner.owner.loadMode = 1;
			if (owner.owner.items.size() <= owner.owner.pageSize) {
				int i = owner.owner.pageSize;
			}
			// The page index is sent as a decimal string, e.g. pageIndex 2 becomes "2"; replies go
			// to the owner's dataHandler.
			RequestTask requesttask = new RequestTask(owner.owner.activity,
					owner.owner.dataHandler, (new StringBuilder())
							.append(owner.owner.pageIndex).toString(),
					"http://api.example//app.php/Top/gold_top_list", 0x1f);
			RequestMonitor.getInstance().submit(requesttask, 1);
		}
	}
}
