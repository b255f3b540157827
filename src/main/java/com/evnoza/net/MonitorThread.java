/*
 * Worker loop for RequestMonitor's queued mode. While the monitor is running, it takes the oldest
 * task, runs it on a new thread, polls every 500 ms until the task reports finished, and stops the
 * monitor once the queue is empty.
 */
package com.evnoza.net;

public class MonitorThread extends Thread {

	final RequestMonitor monitor;
	
	protected MonitorThread(RequestMonitor m) {
		
		this.monitor = m;
	}
	
	@Override
	public void run() {

		super.run();
		while (monitor.running) {
			// if the queue is not empty, get a task and execute the request
			
				if (monitor.queue.size() > 0) {
					
					
					RequestTask task;
					synchronized (monitor.queue) {
						// The size is checked again under the lock because another worker may have
						// taken the last task after the unlocked check.
						if (monitor.queue.size() < 1) {
							continue;
						}
						task = (RequestTask) monitor.queue.get(0);
						
						monitor.removeRequest(task);
					}
					
					new Thread(task).start();
					while (!task.isFinished()) {
						try {
							sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					if (monitor.queue.size()<1) {
						monitor.running = false;
						return;
					}
				}
				try {
					// An empty queue is polled again after 300 ms.
					sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}
