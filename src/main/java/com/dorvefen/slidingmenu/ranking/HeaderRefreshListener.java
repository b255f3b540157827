/*
 * Header pull callback that fetches no data: it waits 1000 ms and then lets HeaderDoneRunnable
 * close the pulled-down header.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.dodowaterfall.OnHeaderRefreshListener;

class HeaderRefreshListener implements OnHeaderRefreshListener {

		final WaterfallFragment fragment;

		HeaderRefreshListener(WaterfallFragment waterfallfragment) {
			this.fragment= waterfallfragment;
	
		}

		@Override
		public void onHeaderRefresh() {
			fragment.refreshView
					.postDelayed(new HeaderDoneRunnable(this), 1000L);

		}
	
}
