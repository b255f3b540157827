package com.dorvefen.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvefen.pull.lib.widget.PullHeaderLayout;
import com.evnoza.app.agreement.R;

/**
 * A list with a pull-to-refresh header above it and a load-more footer below it. Pulling down at
 * the top of the list and releasing past the header's height refreshes through the
 * OnRefreshListener; pulling up at its end past the footer's height loads more through the
 * RefreshListener set with setOnHeaderRefreshListener. Header and footer stay shown until
 * onRefreshComplete. The list's own scroll listener belongs to the page, which reports each stop
 * through onScrollIdle.
 */
public class PullToRefreshListView extends LinearLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_HEADER = 1;
    private static final int PULL_FOOTER = 2;

    private final PullListView listView;
    private final PullHeaderLayout header;
    private final PullHeaderLayout footer;
    private final int headerHeight;
    private final int footerHeight;
    private final int touchSlop;
    private int pullMode = PULL_NONE;
    private boolean pastRelease;
    private boolean refreshing;
    private boolean loadAll;
    private float lastY;
    private OnRefreshListener refreshListener;
    private RefreshListener loadMoreListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new PullHeaderLayout(context, 1,
                context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_pull_label),
                context.getString(R.string.pull_to_refresh_refreshing_label));
        footer = new PullHeaderLayout(context, 2,
                context.getString(R.string.pull_to_refresh_footer_release_label),
                context.getString(R.string.pull_to_refresh_footer_pull_label),
                context.getString(R.string.pull_to_refresh_refreshing_label));
        header.resetToPull();
        footer.resetToPull();
        header.measure(0, 0);
        footer.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        footerHeight = footer.getMeasuredHeight();
        // The layout's attributes, its id among them, stay on this view, not on the inner list.
        listView = new PullListView(this, context, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(header, params);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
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
     * Ends a refresh or a load: header and footer go back out of sight.
     */
    public void onRefreshComplete() {
        refreshing = false;
        pullMode = PULL_NONE;
        header.resetToPull();
        footer.resetToPull();
        setHeaderTopMargin(-headerHeight);
    }

    /**
     * Shows the footer loading, for a load the page started itself.
     */
    public void showLoadingFooter() {
        refreshing = true;
        footer.showRefreshing();
        setHeaderTopMargin(-headerHeight - footerHeight);
    }

    /**
     * The list came to rest: at its end, with more to load, the footer shows its pull hint; else it
     * goes out of sight.
     */
    public void onScrollIdle() {
        if (refreshing) {
            return;
        }
        boolean showFooter = !loadAll && loadMoreListener != null && listAtBottom();
        setHeaderTopMargin(showFooter ? -headerHeight - footerHeight : -headerHeight);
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
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getRawY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = y - lastY;
            if (refreshing || Math.abs(dy) <= touchSlop) {
                break;
            }
            if (dy > 0 && refreshListener != null && listAtTop()) {
                pullMode = PULL_HEADER;
            } else if (dy < 0 && loadMoreListener != null && !loadAll && listAtBottom()) {
                pullMode = PULL_FOOTER;
            } else {
                break;
            }
            lastY = y;
            pastRelease = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullMode == PULL_NONE || refreshing) {
            return false;
        }
        float y = ev.getRawY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // Half the finger's travel, so the pull feels stiff.
            int offset = getHeaderTopMargin() + headerHeight + (int) ((y - lastY) / 2);
            lastY = y;
            if (pullMode == PULL_HEADER) {
                offset = Math.max(0, offset);
                updateState(header, offset >= headerHeight);
            } else {
                offset = Math.min(0, offset);
                updateState(footer, -offset >= footerHeight);
            }
            setHeaderTopMargin(offset - headerHeight);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!pastRelease) {
                onRefreshComplete();
            } else if (pullMode == PULL_HEADER) {
                refreshing = true;
                header.showRefreshing();
                setHeaderTopMargin(0);
                refreshListener.onRefresh();
            } else {
                showLoadingFooter();
                loadMoreListener.onRefresh();
            }
            break;
        }
        return true;
    }

    private void updateState(PullHeaderLayout view, boolean release) {
        if (release != pastRelease) {
            pastRelease = release;
            if (release) {
                view.flipToRelease();
            } else {
                view.flipToPull();
            }
        }
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) header.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = topMargin;
        header.setLayoutParams(params);
    }
}
