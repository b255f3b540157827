/*
 * Runnable that, when run, publishes a single progress value of 100 through its AuthTask.
 */
package com.evnoza.profile;

class ProgressTickRunnable implements Runnable{

	final AuthTask authTask;
	
	ProgressTickRunnable(AuthTask task)
	{
		authTask = task;
	}
	@Override
	public void run() {
		authTask.reportProgress(new Integer[]{100});	
	}

}
