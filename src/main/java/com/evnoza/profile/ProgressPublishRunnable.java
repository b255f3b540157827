/*
 * Runnable that, when run, passes a progress value of 100 to the given AvatarUploadTask's
 * onProgressUpdate.
 */
package com.evnoza.profile;

/**
 * 发布进度更新
 * 
 * 
 */
class ProgressPublishRunnable implements Runnable {

	final AvatarUploadTask task;

	ProgressPublishRunnable(AvatarUploadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.onProgressUpdate(new Integer[]{100});
	}
};
