/*
 * Scheduled by FriendListAvatarUploadTask.onPreExecute, it passes a progress value of 100 to that
 * task's onProgressUpdate.
 */
package com.evnoza.profile;

/**
 * 头像上传进度条线程
 * 
 * 
 */
class FriendListUploadProgressRunnable implements Runnable {

	final FriendListAvatarUploadTask task;

	FriendListUploadProgressRunnable(FriendListAvatarUploadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.onProgressUpdate(new Integer[]{100});
	}
};
