package com.evnoza.profile;

class ProgressPublishRunnable2 implements Runnable {
	
	final HeadBackgroundTask owner;
	
	ProgressPublishRunnable2(final HeadBackgroundTask pOwner){
		owner = pOwner;
	}

	@Override
	public void run() {
		owner.publishProgress(100);
	}

}
