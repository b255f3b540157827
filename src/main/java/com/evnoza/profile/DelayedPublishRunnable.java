/*
 * Runnable that pushes a progress value of 100 through the upload task when it fires.
 */
package com.evnoza.profile;

class DelayedPublishRunnable implements Runnable {

	final PostDynamicTask task;
	DelayedPublishRunnable(PostDynamicTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.showProgress(100);
	}
}
