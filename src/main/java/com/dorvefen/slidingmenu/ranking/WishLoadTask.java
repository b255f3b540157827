/*
 * Runs once in the background. When the fragment is not yet loading and is on page 1, it fills
 * wishList with the newest six cached rows and lays them out with loadMore. It then schedules a
 * DelayedWishRequestTask one second later to fetch fresh page 1 data. The other lifecycle hooks do
 * nothing.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.AsyncTask;
import android.os.Handler;

import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.NewWishfallTable;

class WishLoadTask extends AsyncTask<String, Integer, String> {

	/**
	 * Created with the task, so it binds to the Looper of the constructing thread; the delayed
	 * request posted from doInBackground runs there, not on the worker thread.
	 */
	private Handler handler=new Handler();
	final WishWaterfallFragment controller;
	
	WishLoadTask(WishWaterfallFragment controller) {
		this.controller = controller;
	}
	
	protected String loadWishes(String... params){
		if (!controller.loading) {
			if(controller.page==1){
				NewWishfallTable wishTable=AppDbHelper.getNewWishfallTable();
				String whereClause=" order by create_time desc limit 6";
				controller.wishList=wishTable.queryRawRows(whereClause, new String[0]);
				// A null or empty cache result leaves nothing laid out, but the network request is
				// still scheduled.
				if(controller.wishList!=null&&controller.wishList.size()>0){
					controller.loadMore(controller.page,controller.pageSize,controller.wishList.size());
				}
			}
		}

		handler.postDelayed(new DelayedWishRequestTask(this), 1000);

		// The null result reaches the empty onWishesLoaded through onPostExecute.
		return null;
	}

	protected void onWishesLoaded(String result){
		
	}
	
	protected void onLoadProgress(Integer... progress){
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		return loadWishes(params);
	}

	@Override
	protected void onCancelled() {
		
	}

	@Override
	protected void onPostExecute(String result) {
		onWishesLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onLoadProgress(values);
	}
	
}
