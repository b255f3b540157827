package com.evnoza.profile;

/**
 * 头像上传进度条线程
 * 
 * 
 */
class UploadProgressRunnable2 implements Runnable {

	final AvatarUploadTask2 task;

	UploadProgressRunnable2(AvatarUploadTask2 task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Always publishes 100. It is a fixed value, not measured upload progress.
		task.onProgressUpdate(new Integer[]{100});
	}
};
