/*
 * Requests the next ranking page using the fragment's page counter when the delayed header refresh
 * fires; RankingHandler receives the reply, appends new rows and advances page.
 */
package com.dorvefen.slidingmenu.ranking;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class LoadMoreTask implements Runnable {
    final LoadMoreListener listener;

    LoadMoreTask(LoadMoreListener owner) {
        this.listener = owner;
    }

    @Override
    public void run() {
        // canLoad is false while an earlier request awaits its reply, and in that case this run
        // sends nothing.
        if(this.listener.fragment.canLoad) {
            this.listener.fragment.canLoad = false;
            this.listener.fragment.loadState = 1;
            if(this.listener.fragment.users.size() <= this.listener.fragment.pageSize) {
                int requestSize = this.listener.fragment.pageSize;
            }

            RequestTask task = new RequestTask(this.listener.fragment.activity, this.listener.fragment.netHandler, this.listener.fragment.page + "", "http://www.mallsite.example//app.php/Top/popular_top_list", 32);
            RequestMonitor.getInstance().submit(task, 1);
        }
    }
}
