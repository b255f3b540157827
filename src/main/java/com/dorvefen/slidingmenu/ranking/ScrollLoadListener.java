/*
 * Scroll listener that requests the next page when scrolling stops near the end of the wish list.
 */
package com.dorvefen.slidingmenu.ranking;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
	final WishHomeFragment owner;

	ScrollLoadListener(WishHomeFragment wishHomeFragment) {
		this.owner = wishHomeFragment;
	}

	@Override
	public void onScroll(AbsListView listview, int i, int j, int k) {
	}

	@Override
	public void onScrollStateChanged(AbsListView listview, int i) {
		switch (i) {
		// Only state 0, SCROLL_STATE_IDLE, is handled; every other state returns at once.
		default:
			return;

		case 0:
			int end = listview.getLastVisiblePosition();
			int max = listview.getFirstVisiblePosition();
			owner.refreshListView.onScrollIdle();
			// For example, with pageSize 10, 30 items and last visible position 25, the difference
			// is 5, which is below 10. A load then runs unless bottomShown is true, canLoad is
			// false or no condition is set yet.
			int difference = owner.wishItems.size() - end;
			// load the next page when the end of the list is near
			if (owner.bottomShown || difference >= owner.pageSize
					|| !owner.canLoad || owner.currentCondition == null) {
				return;
			} else {
				owner.insertAtEnd = 1;
				int currentSize = owner.wishItems.size();
				// A list of pageSize items or fewer counts as one full page, so page 2 is
				// requested.
				if (currentSize <= owner.pageSize)
					currentSize = owner.pageSize;
				// Same page math as WishHomeLoadMoreTask: 30 items with pageSize 10 request page 4.
				int pages = currentSize / owner.pageSize;
				// The loading footer is shown before the request starts.
				owner.refreshListView.showLoadingFooter();
				owner.pageNumber = pages + 1;
				String params[] = new String[2];
				params[0] = owner.currentCondition;
				String pageStr[] = new String[1];
				pageStr[0] = (new StringBuilder(String.valueOf(owner.pageNumber))).toString();
				params[1] = pageStr[0];
				owner.loadWishes(params, owner.currentCondition);
			}
			return;
		}
	}
}
