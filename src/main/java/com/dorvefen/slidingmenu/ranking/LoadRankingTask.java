/*
 * Runs the startup load. In the background it reads up to nine cached ranking rows. On the main
 * thread it appends them to the fragment's list, unless a network result has already arrived, and
 * it also schedules FirstPageLoadTask.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.AsyncTask;
import android.os.Handler;

import com.evnoza.e.cache.AppDbHelper;

import java.util.ArrayList;

class LoadRankingTask extends AsyncTask
{
	final WishRankingFragment owner;
	
	/**
	 * The constructor runs on the main thread in onActivityCreated. So although postDelayed is
	 * called from doInBackground, the posted task runs on the main thread.
	 */
	private Handler handler = new Handler();
	ArrayList results = null;
	
	LoadRankingTask(WishRankingFragment owner)
	{
		this.owner = owner;
	}
	
    protected String loadFromDb(String... urls)
	{
    	results = AppDbHelper.getWishRankingTable().queryRawRows(" order by _id asc limit 9", new String[]
    	{});

 	   handler.postDelayed(new FirstPageLoadTask(this), 1000);
		
		return null;
		
	}
	
	protected void showResult(String result)
	{
		if (!owner.dataLoaded && results!=null && results.size()>0)
		{
		
			owner.items.addAll(results);
      		owner.adapter.notifyDataSetChanged();
      		owner.fillTopThree();
      		

		}
	}
	
	protected void updateProgress(Integer... result)
	{
		
	}

	protected Object doInBackground(Object... params)
	{
		return loadFromDb((String[]) params);  	
	}
	
	protected void onCancelled()
	{
		
	}
	
	protected void onPostExecute(Object result)
	{
		showResult((String)result);
	}
	
	protected void onPreExecute()
	{
		
	}
	
	protected void onProgressUpdate(Object... progress)
	{
		updateProgress((Integer[])progress);
	}
	
	
}
