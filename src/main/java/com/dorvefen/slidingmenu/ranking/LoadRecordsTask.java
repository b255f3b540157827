/*
 * Loads up to 9 cached rows, ordered by ascending _id, into a NewStarRankingFragment on a
 * background thread. While doing so it schedules a page-"1" ranking request 1 s later. After the
 * query, onPostExecute appends the rows to host.items, notifies the adapter and shows the top
 * three, but only while the host is not yet refreshed and at least one row came back. The delayed
 * request first clears host.canLoadMore and answers to host.responseHandler.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.AsyncTask;
import android.os.Handler;

import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

import java.util.ArrayList;

// 数据库读取数据
class LoadRecordsTask extends AsyncTask {
	protected String queryRecords(String... params) {
		records = AppDbHelper.getExtraTable().queryRawRows(" order by _id asc limit 9",
				new String[0]);
		// Posted through a Handler built in the constructor, so the request runs on the
		// constructing thread's Looper, not on the background thread.
		handler.postDelayed(new Runnable() {
			public void run() {
				host.canLoadMore = false;
				RequestTask task = new RequestTask(host.activity,
						host.responseHandler, (new StringBuilder("1")).toString(),
						"http://app-server.example" +"//app.php/Top/new_top_list", 34);
				RequestMonitor.getInstance().submit(task, 1);
			}

			final NewStarRankingFragment host;

			{
				host = LoadRecordsTask.this.host;
			}
		}, 1000L);
		return null;
	}

	protected void onProgress(Integer progress[]) {
	}

	private Handler handler;
	ArrayList records;
	final NewStarRankingFragment host;

	protected void onRecordsLoaded(String result) {
		// A null or empty query result leaves host.items untouched.
		if (!host.refreshed && records != null && records.size() > 0) {
			host.items.addAll(records);
			host.adapter.notifyDataSetChanged();
			host.showTopThree();
		}
	}

	protected void onCancelled() {
	}

	protected void onPreExecute() {
	}

	protected Object doInBackground(Object aobj[]) {
		return queryRecords((String[]) aobj);
	}

	protected void onPostExecute(Object obj) {
		onRecordsLoaded((String) obj);
	}

	protected void onProgressUpdate(Object aobj[]) {
		onProgress((Integer[]) aobj);
	}

	LoadRecordsTask(NewStarRankingFragment host) {
		super();
		handler = new Handler();
		records = null;
		this.host = host;
	}
}
