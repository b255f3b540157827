/*
 * Posted by WishLoadTask one second after its cache load, this runnable requests page "1" for the
 * task's fragment, with replies going to firstHandler, and leaves mode untouched.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class DelayedWishRequestTask implements Runnable {

	final WishLoadTask task;
	
	DelayedWishRequestTask(WishLoadTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		RequestTask task = new RequestTask(this.task.controller.activity,
				this.task.controller.firstHandler, "1", "http://www.appserver.example//app.php/Wish/get_new_wish", 28);
		RequestMonitor.getInstance().submit(task, 1);
	}

}
