/*
 * Sends the first ranking page request one second after cached rows are read; the reply goes to
 * the fragment's netHandler.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class DelayedFetchTask implements Runnable {
    final RecordsLoadTask task;

    DelayedFetchTask(RecordsLoadTask owner) {
        this.task = owner;
    }

    @Override
    public void run() {
        // Cleared before sending; RankingHandler sets it back to true on every reply code.
        this.task.fragment.canLoad = false;
        RequestTask request = new RequestTask(this.task.fragment.activity, this.task.fragment.netHandler, "1", "http://www.mallsite.example//app.php/Top/popular_top_list", 32);
        RequestMonitor.getInstance().submit(request, 1);
    }
}
