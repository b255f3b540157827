/*
 * Reads cached ranking rows off the UI thread and shows them until a network reply arrives.
 * doInBackground takes the first nine rows by _id and posts a DelayedFetchTask one second later to
 * request page 1. onPostExecute adds those rows to users and draws the header cards only if
 * initialized is still false and rows were found.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.AsyncTask;
import android.os.Handler;

import com.evnoza.e.cache.AppDbHelper;

import java.util.ArrayList;

class RecordsLoadTask extends AsyncTask<String, Integer, String> {
   /**
    * Created when the task is built, which InitialLoadTask does on the UI thread, so the posted
    * fetch runs there even though it is posted from doInBackground.
    */
   private Handler handler = new Handler();
   ArrayList records = null;
   final RankingFragment fragment;

   RecordsLoadTask(RankingFragment owner) {
      fragment = owner;
   }

   protected String loadRecords(String... params) {
      this.records = AppDbHelper.getPopRankingTable().queryRawRows(" order by _id asc limit 9", new String[0]);
      this.handler.postDelayed(new DelayedFetchTask(this), 1000L);
      return null;
   }

   protected void publishRecords(String result) {
      if(!this.fragment.initialized) {
         if(this.records != null && this.records.size() > 0) {
            this.fragment.users.addAll(this.records);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.showTopThree();
         }

      }
   }

   protected void updateProgress(Integer... values) {}

   @Override
   protected void onCancelled() {}
   @Override
   protected String doInBackground(String... params) {
      return this.loadRecords(params);
   }
   @Override
   protected void onPostExecute(String result) {
      this.publishRecords(result);
   }
   @Override
   protected void onPreExecute() {}

   @Override
   protected void onProgressUpdate(Integer... values) {
      this.updateProgress(values);
   }
}
