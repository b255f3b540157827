/*
 * Background load of cached wishes for the owning WishHomeFragment. Only on page 1, and only when
 * skipLocalQuery is false, doInBackground queries up to 6 rows matching sexFilter plus cityFilter
 * and holds them in pendingItems. onPostExecute, on the main thread, then appends them to
 * wishItems and refreshes the adapter. A SearchTask is also posted 2 seconds later to request page
 * 1 for the current filters.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.AsyncTask;
import android.os.Handler;

import com.evnoza.e.cache.AppDbHelper;

import java.util.ArrayList;

class LoadWishesTask extends AsyncTask<String, Integer, String> {

	final WishHomeFragment owner;
	/**
	 * Handler() binds to the Looper of the thread that constructs the task, so SearchTask runs
	 * there and not on the background thread.
	 */
	private Handler handler = new Handler();
	/**
	 * This hands rows from the background thread to onLoaded; null means there is nothing to add.
	 */
	private ArrayList pendingItems;

	LoadWishesTask(WishHomeFragment wishHomeFragment) {

		super();
		this.owner = wishHomeFragment;
	}

	// 本地数据加载
	protected String loadLocalWishes(String... param) {

		if (!owner.skipLocalQuery && owner.pageNumber == 1) {
			ArrayList list = AppDbHelper.getWishfallTable().queryRawRows(
					" where condtions = " + owner.sexFilter + owner.cityFilter
							+ " order by create_time desc limit " + 6, new String[0]);

			for (int i = 0; i < list.size(); i++) {

			}

			// The rows are added and the adapter notified later, in onPostExecute on the main thread.
			pendingItems = list;
		}
		// The task is posted even when the local query is skipped.
		handler.postDelayed(new SearchTask(this), 2000);

		return null;
	}

	protected void onLoaded(String param) {
		if (pendingItems != null) {
			owner.wishItems.addAll(pendingItems);
			// Clearing the field after use means each batch is added only once.
			pendingItems = null;
		}
		// The adapter is refreshed only when the list holds at least one item.
		if (owner.wishItems != null && owner.wishItems.size() > 0)
				owner.listAdapter.notifyDataSetChanged();
	}

	protected void onProgress(Integer... params) {
	}

	@Override
	protected String doInBackground(String... param) {
		return loadLocalWishes(param);
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPostExecute(String param) {
		onLoaded(param);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(Integer... params) {
		onProgress(params);
	}
}
