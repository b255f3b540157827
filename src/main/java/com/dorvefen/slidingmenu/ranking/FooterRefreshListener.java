/*
 * Footer pull callback for WaterfallFragment: after a 500 ms delay on the refresh view, it runs
 * LoadPopularRunnable to fetch the next page.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.dodowaterfall.OnFooterRefreshListener;

class FooterRefreshListener implements OnFooterRefreshListener{

	
		final WaterfallFragment fragment;

		FooterRefreshListener(WaterfallFragment waterfallfragment) {
			fragment=waterfallfragment;
		}

		@Override
		public void onFooterRefresh() {
			fragment.refreshView// 刷新任务
					.postDelayed(new LoadPopularRunnable(this), 500L);
		}

	
	}
