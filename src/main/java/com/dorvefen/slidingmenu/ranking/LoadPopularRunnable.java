/*
 * Footer-refresh loader: once the first server page has arrived (loaded3), it requests page
 * pageNum of the popularity list in the downward direction, with the reply going to netHandler
 * (RefreshHandler); before that it does nothing.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class LoadPopularRunnable implements Runnable{
	
		final FooterRefreshListener footerListener;

		LoadPopularRunnable(FooterRefreshListener footerrefreshlistener) {
			footerListener=footerrefreshlistener;

		}

		@Override
		public void run() {
			if (footerListener.fragment.loaded3) {
				int pn = footerListener.fragment.pageNum;
				footerListener.fragment.loadDirection = 1;
				RequestTask task = new RequestTask(
						footerListener.fragment.activity, footerListener.fragment.netHandler, 
						new StringBuilder(String.valueOf(pn)).toString(), 
						"http://www.appserver.example//app.php/Wish/get_popularity_wish", 
						29);
				RequestMonitor.getInstance().submit(task, 1);
			}

		}

	
	}
