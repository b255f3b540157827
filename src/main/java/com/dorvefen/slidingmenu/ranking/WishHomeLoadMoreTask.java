/*
 * Runnable that requests the page after those already loaded. The item count, raised to at least
 * pageSize, is divided by pageSize and then 1 is added, so 25 items with pageSize 10 give page 3.
 */
package com.dorvefen.slidingmenu.ranking;

class WishHomeLoadMoreTask implements Runnable {
	WishHomeLoadMoreListener parent;

	WishHomeLoadMoreTask(WishHomeLoadMoreListener moreListener3) {
		parent = moreListener3;
	}

	@Override
	public void run() {
		parent.owner.insertAtEnd = 1;
		int j = parent.owner.wishItems.size();
		if (j <= parent.owner.pageSize)
			j = parent.owner.pageSize;
		int i = j / parent.owner.pageSize;
		parent.owner.pageNumber = i + 1;
		String params[] = new String[2];
		params[0] = parent.owner.currentCondition;
		params[1] = (new StringBuilder(String
				.valueOf(parent.owner.pageNumber))).toString();
		parent.owner.loadWishes(params, parent.owner.currentCondition);
	}
}
