/*
 * Background task for the gold ranking fragment: off the UI thread it reads up to nine cached
 * ranking rows and schedules a top-list request one second later. Back on the UI thread it shows
 * the cached rows while the fragment is not yet initialized.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;

import com.evnoza.e.cache.AppDbHelper;

class LoadLocalUsersTask extends AsyncTask {
	/**
	 * Created when the task is constructed, so the delayed request runs on the constructing
	 * thread's looper, which that thread must have.
	 */
	private Handler handler = new Handler();
    ArrayList users;
    final GoldRankingFragment owner;

    LoadLocalUsersTask(GoldRankingFragment paramRankingFragment3)
    {
    	super();
    	owner = paramRankingFragment3;
    }
    
    protected String loadUsers(String... aurl)
    {
    	users = AppDbHelper.getVenusRankingTable().queryRawRows(" order by _id asc limit 9", new String[0]);
        handler.postDelayed(new RequestTopListRunnable(this), 1000L);
        return null;
    }

    protected void applyLoadedUsers(String s)
    {
        // Cached rows are added only before initialization and only when at least one row was
        // read.
        if(!owner.initialized && users != null && users.size() > 0)
        {
        	owner.items.addAll(users);
            owner.adapter.notifyDataSetChanged();
            owner.updateTopLayouts();
        }
    }

    protected void onUpdateProgress(Integer ainteger[])
    {
    }

    protected Object doInBackground(Object aobj[]) {
        return loadUsers((String[])aobj);
    }

    protected void onCancelled() {
    }

    protected void onPostExecute(Object obj) {
        applyLoadedUsers((String)obj);
    }

    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Object aobj[]) {
        onUpdateProgress((Integer[])aobj);
    }
}
