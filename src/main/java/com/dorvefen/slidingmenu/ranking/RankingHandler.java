/*
 * Receives network replies to ranking requests on the UI thread and updates the fragment. Codes 1
 * to 3 end the refresh indicator, re-enable loading and show a network-error or no-network toast.
 * Code 4 carries a list of row maps. A row is stored in the local ranking table and joins users
 * only when its receive_user_id is present and insertIfAbsent does not return -1. If any row
 * joined, the adapter is redrawn, page 1 also fills the header cards, and page advances.
 */
package com.dorvefen.slidingmenu.ranking;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.e.cache.AppDbHelper;
import com.evnoza.e.tables.PopRankingTable;
import com.evnoza.shower.dialog.DisplayOptionsFactory;

import java.util.ArrayList;
import java.util.HashMap;

class RankingHandler extends Handler {
    final RankingFragment fragment;

    RankingHandler(RankingFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                this.fragment.listView.onRefreshComplete();
                Toast netErrorToast = Toast.makeText(this.fragment.activity, com.evnoza.app.agreement.R.string.net_err, 2000);
                netErrorToast.show();
                this.fragment.canLoad = true;
                break;
            case 2:
                this.fragment.listView.onRefreshComplete();
                this.fragment.canLoad = true;
                Toast noNetToast = Toast.makeText(this.fragment.activity, com.evnoza.app.agreement.R.string.no_avilable_net, 2000);
                noNetToast.show();
                break;
            case 3:
                this.fragment.listView.onRefreshComplete();
                this.fragment.canLoad = true;
                Toast errorToast = Toast.makeText(this.fragment.activity, com.evnoza.app.agreement.R.string.net_err, 2000);
                errorToast.show();
                break;
            case 4:
                this.fragment.canLoad = true;
                // On the first success after creation, clearData drops the cached rows that
                // RecordsLoadTask showed and resets page to 1.
                if(!this.fragment.initialized) {
                    this.fragment.initialized = true;
                    this.fragment.clearData();
                }

                ArrayList items = (ArrayList)message.obj;
                boolean added;
                int i;
                // A null or empty list marks the list view as fully loaded, and any other list
                // clears that mark.
                if(items != null && items.size() != 0) {
                    this.fragment.listView.setLoadAll(false);
                } else {
                    this.fragment.listView.setLoadAll(true);
                }

                this.fragment.listView.onRefreshComplete();
                added = false;

                for(i = 0; i < items.size(); ++i) {
                    PopRankingTable table = AppDbHelper.getPopRankingTable();
                    String[] columns = table.getColumns();
                    HashMap map = (HashMap)items.get(i);
                    ContentValues values = new ContentValues();

                    // Every table column is copied from the map as a string; a column the map
                    // lacks is put as null.
                    for(int j = 0; j < columns.length; ++j) {
                        values.put(columns[j], (String)map.get(columns[j]));
                    }

                    // Rows with a missing or empty receive_user_id are skipped, and the insert is
                    // conditioned on that id, so a row the table refuses with -1 is not added to
                    // users.
                    if(map.get(PopRankingTable.receiveUserIdColumn) != null && !((String)map.get(PopRankingTable.receiveUserIdColumn)).equals("") && table.insertIfAbsent(values, PopRankingTable.receiveUserIdColumn + "=?", (String)map.get(PopRankingTable.receiveUserIdColumn)) != -1L) {
                        this.fragment.users.add(map);
                        added = true;
                    }
                }

                if(added) {
                    // The adapter gets loadingMode options for this redraw, and AdapterRefreshTask
                    // swaps in imageSize options 30 ms later.
                    DisplayOptionsFactory factory = new DisplayOptionsFactory();
                    this.fragment.adapter.setImageOptions(factory.buildOptions(this.fragment.loadingMode));
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.handler.postDelayed(new AdapterRefreshTask(this), 30);
                    // page is 1 on the first successful load because clearData reset it, so the
                    // header cards are built before page becomes 2.
                    if(this.fragment.page == 1) {
                        this.fragment.showTopThree();
                    }

                    // page advances only when some row was new, so a reply made up only of refused
                    // rows leads to the same page being requested again.
                    ++this.fragment.page;
                }
        }

    }
}
