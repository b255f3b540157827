package com.dorvefen.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list with a pull-to-refresh header above it and a load-more footer below it. Pulling down at
 * the top of the list and releasing past the header's height refreshes through the
 * OnRefreshListener; pulling up at its end past the footer's height loads more through the
 * RefreshListener set with setOnHeaderRefreshListener. Header and footer stay shown until
 * onRefreshComplete. The list's own scroll listener belongs to the page, which reports each stop
 * through onScrollIdle.
 */
public class PullToRefreshListView extends PullToRefreshLayout {

    private final PullListView listView;
    private boolean loadAll;
    private OnRefreshListener refreshListener;
    private RefreshListener loadMoreListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's attributes, its id among them, stay on this view, not on the inner list.
        listView = new PullListView(this, context, null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addFooter();
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnHeaderRefreshListener(RefreshListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Shown in place of the list while the list is empty.
     */
    public void setEmptyView(View emptyView) {
        listView.attachEmptyView(emptyView);
    }

    /**
     * With everything loaded the footer can no longer be pulled.
     */
    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    /**
     * Shows the footer loading, for a load the page started itself.
     */
    @Override
    public void showLoadingFooter() {
        super.showLoadingFooter();
    }

    /**
     * The list came to rest: at its end, with more to load, the footer shows its pull hint; else it
     * goes out of sight.
     */
    public void onScrollIdle() {
        if (isRefreshing()) {
            return;
        }
        setFooterShown(canPullFooter());
    }

    private boolean listAtTop() {
        return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    private boolean listAtBottom() {
        int count = listView.getChildCount();
        return count > 0 && listView.getLastVisiblePosition() == listView.getCount() - 1
                && listView.getChildAt(count - 1).getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    @Override
    protected boolean canPullHeader() {
        return refreshListener != null && listAtTop();
    }

    @Override
    protected boolean canPullFooter() {
        return loadMoreListener != null && !loadAll && listAtBottom();
    }

    @Override
    protected void onHeaderReleased() {
        refreshListener.onRefresh();
    }

    @Override
    protected void onFooterReleased() {
        loadMoreListener.onRefresh();
    }
}
