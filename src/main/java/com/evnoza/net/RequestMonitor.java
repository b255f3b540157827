/*
 * Lazily created entry point for running RequestTasks, either at once on a thread pool or through
 * a shared list that MonitorThread workers drain. Type 1 goes to the pool. Any other type is
 * appended to the list and starts a new MonitorThread.
 */
package com.evnoza.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestMonitor {
	
	private static RequestMonitor instance;
	boolean running = true;;
	ArrayList queue= new ArrayList();
	/**
	 * Core size 2, maximum 8, keep-alive 5 seconds. Because the work queue is unbounded, extra
	 * tasks wait for the two core threads instead of new threads being added.
	 */
	private ExecutorService pool = new ThreadPoolExecutor(2, 8, 5, TimeUnit.SECONDS, new LinkedBlockingQueue());
	
	private RequestMonitor() {
	}
	
	public static RequestMonitor getInstance() {
		
		if (instance == null) {
			instance = new RequestMonitor();
		}
		return instance;
	}

	/**
	 * Removes the first entry that is the same object as the task, compared by reference.
	 * MonitorThread calls this while holding the queue lock.
	 */
	final void removeRequest(RequestTask task) {
		
		try {
			
			if (null == queue) {
				throw new Exception("request queue is null");
			}
			Iterator it = queue.iterator();
			while(it.hasNext()){

				RequestTask task_ = (RequestTask) it.next();
				if (task == task_) {
					it.remove();
					break;
				}
			
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	
   public void submit(RequestTask task, int type){
	   
	   try {
		   
		   switch(type) {
		   case 1:
			   
			   if (null==pool) {
				throw new Exception("have not init ReqTaskMonitor");
			}
				
			pool.execute(task);
			   break;
		   default:
			   if (null==queue) {
					throw new Exception("have not init ReqTaskMonitor");
			   }
			   synchronized (queue) {
				   queue.add(task);
				   // running is set back to true because a worker sets it to false when it finds
				   // the list empty.
				   running = true;
				   MonitorThread monitorThread = new MonitorThread(this);
				   monitorThread.start();
				}
				break;
		   
		   }
		 
	} catch (Exception e) {
		
		e.printStackTrace();
		return;
	}
	   
   }
	
	
}
