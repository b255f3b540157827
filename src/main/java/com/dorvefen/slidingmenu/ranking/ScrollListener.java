/*
 * Acts when the list comes to rest after a scroll: it may request the next ranking page, and it
 * frees or restores the header card images. Scroll direction comes from comparing the new last
 * visible position with the one saved in the fragment at the previous rest.
 */
package com.dorvefen.slidingmenu.ranking;

import android.widget.AbsListView;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;

class ScrollListener implements AbsListView.OnScrollListener {
    final RankingFragment fragment;

    ScrollListener(RankingFragment owner) {
        fragment = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState) {
            // Only SCROLL_STATE_IDLE (0) does any work; other states fall through to the empty
            // default.
            case 0:
                this.fragment.listView.onScrollIdle();
                int lastPosition = view.getLastVisiblePosition();
                int firstPosition = view.getFirstVisiblePosition();
                int size = this.fragment.users.size();
                // Counts list rows as users in rows of three, plus one for the header and one more
                // for a partial row: 14 users give 4+1+1 = 6 and 12 users give 5.
                int rowCount = size % 3 > 0?size / 3 + 1 + 1:size / 3 + 1;
                int remainingRows = rowCount - lastPosition;
                RequestTask task;
                if(this.fragment.canLoad) {
                    // Loads only when scrolling down and fewer than pageSize rows remain past the
                    // last visible one; for example, rowCount 6 and last position 4 leave 2.
                    if(this.fragment.lastVisibleItem - lastPosition < 0 && remainingRows < this.fragment.pageSize) {
                        this.fragment.canLoad = false;
                        this.fragment.loadState = 1;
                        if(size <= this.fragment.pageSize) {
                            size = this.fragment.pageSize;
                        }

                        this.fragment.listView.showLoadingFooter();
                        task = new RequestTask(this.fragment.activity, this.fragment.netHandler, this.fragment.page + "", "http://www.mallsite.example//app.php/Top/popular_top_list", 32);
                        RequestMonitor.getInstance().submit(task, 1);
                    }
                }

                // Scrolling down with the first visible position past 3 recycles the card images;
                // the next check rebuilds them when scrolling up with the first position under 3.
                if(this.fragment.topLayoutsVisible && this.fragment.lastVisibleItem - lastPosition < 0 && firstPosition > 3) {
                    this.fragment.topLayoutsVisible = false;
                    this.fragment.recycleImage(this.fragment.topOneLayout);
                    this.fragment.recycleImage(this.fragment.topTwoLayout);
                    this.fragment.recycleImage(this.fragment.topThreeLayout);
                }

                if(!this.fragment.topLayoutsVisible && this.fragment.lastVisibleItem - lastPosition > 0 && firstPosition < 3) {
                    this.fragment.topLayoutsVisible = true;
                    this.fragment.showTopThree();
                }

                // Saved for the next direction comparison.
                this.fragment.lastVisibleItem = lastPosition;
                this.fragment.firstVisibleItem = firstPosition;
            default:
        }
    }
}
