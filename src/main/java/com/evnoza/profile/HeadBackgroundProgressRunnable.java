/*
 * Posted 2.5 seconds after HeadBackgroundTask starts, it publishes progress 100 through that task.
 */
package com.evnoza.profile;

class HeadBackgroundProgressRunnable implements Runnable {
	
	final HeadBackgroundTask owner;
	
	HeadBackgroundProgressRunnable(final HeadBackgroundTask pOwner){
		owner = pOwner;
	}

	@Override
	public void run() {
		owner.publishProgress(100);
	}

}
