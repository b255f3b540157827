/*
 * Applies the results of ranking requests to NewStarRankingFragment. A message with what 4 carries
 * a list of entry maps; what 1, 2 and 3 are failure replies that show a toast. Each of these four
 * cases ends the refresh indicator and sets canLoadMore back to true, so the scroll listener can
 * ask again. New entries are first written to the extra table, and only those that insertIfAbsent
 * accepts reach items.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.NetStarRankingParams;
import com.evnoza.shower.dialog.DisplayOptionsFactory;

import java.util.ArrayList;
import java.util.HashMap;

class NewStarRankingHandler extends Handler {
	final NewStarRankingFragment fragment;

    NewStarRankingHandler(NewStarRankingFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Handler handlers;
        switch (msg.what) {
            case 4:
                fragment.canLoadMore = true;
                
                // Runs on the first successful reply only: items, page and the table are cleared
                // before anything is appended.
                if (!fragment.refreshed) {
                    fragment.refreshed = true;
                    fragment.resetList();
                }

                ArrayList resultList = (ArrayList) msg.obj;
                
                // A null or empty list marks the list as fully loaded; any non-empty list clears
                // that mark.
                if (msg.obj == null || resultList.size() == 0) {
                	fragment.listView.setLoadAll(true);
                }
                else {
                    fragment.listView.setLoadAll(false);
                }
                
                fragment.listView.onRefreshComplete();
                int addCount = 0;
                
                for (int i = 0; resultList != null && i < resultList.size(); i++) {
                    NetStarRankingParams ranksInfo = AppDbHelper.getExtraTable();
                    String[] columns = ranksInfo.getColumns();
                    HashMap map = (HashMap) resultList.get(i);
                    ContentValues values = new ContentValues();
                    // Every table column is copied from the map, with each value cast to String.
                    for (int j = 0; j < columns.length; j++) {
                        values.put(columns[j], (String) (map.get(columns[j])));
                    }

                    // Entries with a missing or empty receive_user_id are dropped; insertIfAbsent
                    // returning -1 also drops the entry.
                    if (map.get(NetStarRankingParams.RECEIVE_USER_ID) != null && !((String) map.get(NetStarRankingParams.RECEIVE_USER_ID)).equals("")) {
                        if (ranksInfo.insertIfAbsent(values, NetStarRankingParams.RECEIVE_USER_ID + "=?", (String) map.get(NetStarRankingParams.RECEIVE_USER_ID)) != -1) {
                        	fragment.items.add(map);
                        	addCount++;
                        }
                    }
                }

                // With nothing added the adapter isn't refreshed and page isn't advanced, so the
                // next scroll stop asks for the same page again.
                if (addCount <= 0) {
                    break;
                }

                DisplayOptionsFactory factory = new DisplayOptionsFactory();
                fragment.adapter.setImageOptions(factory.buildOptions(fragment.roundness));
                fragment.adapter.notifyDataSetChanged();
                // TopRefreshTask runs 30 ms later and replaces the options set just above.
                handlers = fragment.handler;
                TopRefreshTask topRefresh = new TopRefreshTask(this);
                handlers.postDelayed(topRefresh, 30);



                // The header is built only while page is still 1, that is, from the first reply
                // that adds entries.
                if (fragment.page == 1) {
                	fragment.showTopThree();
                }
                NewStarRankingFragment ranking = fragment;
                ranking.page = ranking.page + 1;
                break;
            case 1:
                fragment.listView.onRefreshComplete();
                Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
                fragment.canLoadMore = true;
                break;
            case 2:
            	fragment.listView.onRefreshComplete();
                fragment.canLoadMore = true;
                Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
                break;
            case 3:
            	fragment.listView.onRefreshComplete();
                fragment.canLoadMore = true;
                Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
                break;
        }
    }
}
