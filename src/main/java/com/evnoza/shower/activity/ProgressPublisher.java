/*
 * Runnable that publishes progress 100 on its RegisterTask, which then closes that task's loading
 * dialog.
 */
package com.evnoza.shower.activity;

class ProgressPublisher implements Runnable {	//进度条发布
	
	final RegisterTask task;
	
  	ProgressPublisher(RegisterTask task1) {	// 匿名内部类的构造方法   
  		this.task = task1;
	}

	@Override
	public void run() {
		task.postProgress(100);	//调用publishProgress方法回调onProgressUpdate方法
	}
}
