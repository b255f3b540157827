/*
 * Acts only when scrolling stops (state 0, idle). It works out how many grid rows remain below the
 * last visible position and compares that position with the one saved at the previous stop to tell
 * the scroll direction. Scrolling down near the end sends a RequestTask for fragment.page, whose
 * reply goes to NewStarRankingHandler. Scrolling down past the header releases its images, and
 * scrolling back to the top rebuilds them. The positions are then saved for the next stop.
 */
package com.dorvefen.slidingmenu.ranking;

import android.widget.AbsListView;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class NewStarRankingScrollListener implements AbsListView.OnScrollListener {
	final NewStarRankingFragment fragment;
	
	NewStarRankingScrollListener(NewStarRankingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView listView, int i, int j, int k) {
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		switch (scrollState) {
	    case 0:
	    	fragment.listView.onScrollIdle();
	        int currentLoc = listView.getLastVisiblePosition();
	        int firstVisibleItemIndex = listView.getFirstVisiblePosition();
	        int size = fragment.items.size();
	        // three items per row, plus the header row
	        int rowCount;
	        if (size % 3 > 0) {
	        	rowCount = size / 3 + 1 + 1;
	        } else {
	        	rowCount = size / 3 + 1;
	        }
	        // Example: 20 items give 20 % 3 = 2, so rowCount is 6 + 1 + 1 = 8; with the last
	        // visible position at 5, rowNumber is 3, which is below pageSize 12.
	        int rowNumber = rowCount - currentLoc;
	        
	        // Loads the next page only when scrolling down, when fewer than pageSize rows remain,
	        // and when no load is already running. canLoadMore stays false until NewStarRankingHandler
	        // handles a reply.
	        if (fragment.canLoadMore && fragment.lastVisibleRow - currentLoc < 0 && rowNumber < fragment.pageSize) {
	        	fragment.listView.showLoadingFooter();
	        	fragment.canLoadMore = false;
	        	fragment.loadState = 1;
	        	if (size <= fragment.pageSize) {
	        		int limit = fragment.pageSize;
	        	}
	        	RequestTask requestRecommendList = new RequestTask(fragment.activity, fragment.responseHandler, fragment.page + "", "http://www.app-server.example//app.php/Top/new_top_list", 34);
	        	RequestMonitor.getInstance().submit(requestRecommendList, 1);
	        }
	        
        	// The header is released only when the first visible position is above 3 and rebuilt
        	// only when it is below 3; at exactly 3 neither happens, and topVisible makes each
        	// happen once per change.
        	if (fragment.topVisible && fragment.lastVisibleRow - currentLoc < 0 && firstVisibleItemIndex > 3) {
        		fragment.topVisible = false;
        		fragment.recycleTopImage(fragment.topOneLayout);
				fragment.recycleTopImage(fragment.topTwoLayout);
				fragment.recycleTopImage(fragment.topThreeLayout);
			}

	        if (!fragment.topVisible && fragment.lastVisibleRow - currentLoc > 0 && firstVisibleItemIndex < 3) {
	        	fragment.topVisible = true;
	        	fragment.showTopThree();
	        }
	
	        // Saved after the checks, so they compare against the previous stop and not this one.
	        fragment.lastVisibleRow = currentLoc;
	        fragment.firstVisibleRow = firstVisibleItemIndex;
	        break;
		}
	}
}
