/*
 * AsyncTask whose background step only schedules a CityWishRequestRunnable on its Handler 100 ms
 * later and returns null. That runnable makes the request, and the result and progress hooks here
 * are empty.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.AsyncTask;
import android.os.Handler;

class CityWishLoadTask extends AsyncTask<String,Integer,String> {

	final CityWishWaterfallFragment parent;
	/**
	 * Created with the task, so it is bound to the constructing thread's Looper, and the runnable
	 * runs there.
	 */
	private Handler handler = new Handler();
	CityWishLoadTask(CityWishWaterfallFragment f)
	{
		super();
		parent = f;
	}
	@Override
	protected String doInBackground(final String... args) {
		handler.postDelayed(new CityWishRequestRunnable(this), 100);
		return null;
	}

	@Override
	protected void onCancelled() {

	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		showProgress(values);

	}

	protected void showProgress(Integer... values) {

	}

	protected void showResult(String result) {

	}

}
