/*
 * Runnable scheduled by the local-users task. It blocks further loads on the gold ranking fragment
 * and requests the gold top list, with replies going to the fragment's dataHandler.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class RequestTopListRunnable implements Runnable {
    final LoadLocalUsersTask owner;

    RequestTopListRunnable(LoadLocalUsersTask loadlocalusers)
    {
    	owner = loadlocalusers;
    }

    public void run() {
        owner.owner.canLoadMore = false;
        // The page is always "1" here, while the refresh runnable sends the current pageIndex.
        RequestTask requesttask = new RequestTask(owner.owner.activity, owner.owner.dataHandler, "1", "http://api.example//app.php/Top/gold_top_list", 31);
        RequestMonitor.getInstance().submit(requesttask, 1);
    }
}
