/*
 * Posted by HeaderRefreshListener; when run, it only hides the pull-down header of the owning
 * fragment's refresh view.
 */
package com.dorvefen.slidingmenu.ranking;

class HeaderDoneRunnable  implements Runnable{

	final HeaderRefreshListener headerListener;
	HeaderDoneRunnable(HeaderRefreshListener headerrefreshlistener) {
			headerListener=headerrefreshlistener;
		}

		@Override
		public void run() {
			headerListener.fragment.refreshView.onRefreshComplete();
		}

	
	}
