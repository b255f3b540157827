/*
 * Runs on the UI thread 2500 ms after an upload starts and reports progress 100 through the task's
 * wrapper method.
 */
package com.evnoza.profile;

class UploadProgressRunnable implements Runnable{
	
	private final HeadIconUploadTask task;
	
	UploadProgressRunnable(HeadIconUploadTask task){
		this.task=task;
	}

		@Override
		public void run(){
			task.publishUploadProgress(100);
		}
}
