/*
 * Runnable posted by LoadWishesTask. It builds currentCondition as sexFilter, a comma, then
 * cityFilter (so 1 and 4 give "1,4") and requests page 1 with insertAtEnd 1. It returns without
 * loading if either filter is null.
 */
package com.dorvefen.slidingmenu.ranking;

class SearchTask implements Runnable {
	LoadWishesTask parent;

	SearchTask(LoadWishesTask loadwishestask) {
		parent = loadwishestask;
	}

	@Override
	public void run() {
		if (parent.owner.sexFilter == null || parent.owner.cityFilter == null)
			return;
		parent.owner.currentCondition = (new StringBuilder(
				String.valueOf(parent.owner.sexFilter))).append(",")
				.append((new StringBuilder(String
						.valueOf(parent.owner.cityFilter))).toString())
				.toString();
		parent.owner.insertAtEnd = 1;
		String params[] = new String[2];
		params[0] = parent.owner.currentCondition;
		params[1] = "1";
		parent.owner.loadWishes(params, parent.owner.currentCondition);
	}
}
