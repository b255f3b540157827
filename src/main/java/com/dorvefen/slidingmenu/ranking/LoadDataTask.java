/*
 * AsyncTask whose background step only schedules PopularityWishTask 100 ms later and returns null;
 * the post-execute and progress hooks pass through to empty methods.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.AsyncTask;
import android.os.Handler;

class LoadDataTask extends AsyncTask {
	
		final WaterfallFragment fragment;
		private Handler handler;

		LoadDataTask(WaterfallFragment waterfallfragment) {
			// A Handler binds to the looper of the thread that creates it, so the delayed task
			// runs there and not in the background.
			handler = new Handler();
			fragment=waterfallfragment;
		}

		protected String doLoad(String... params) {
			handler.postDelayed(new PopularityWishTask(this), 100L);
			return null;
		}

		protected void onLoaded(String result) {
		}

		protected void onUpdate(Integer... values) {
		}

		@Override
		protected Object doInBackground(Object aobj[]) {
			return doLoad((String[]) aobj);
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(Object obj) {
			onLoaded((String) obj);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected  void onProgressUpdate(Object aobj[])
		{
		 onUpdate((Integer[])aobj);
		}

	
}
