package com.dorvefen.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.dorvefen.pull.lib.widget.PullHeaderLayout;
import com.evnoza.app.agreement.R;

/**
 * Vertical layout with a pull-to-refresh header above its content and a footer below it, the
 * mechanics shared by PullToRefreshView and PullToRefreshListView. Pulling down where
 * canPullHeader allows shows the header, pulling up where canPullFooter allows shows the footer;
 * released past their height they stay shown, showing refreshing, onHeaderReleased or
 * onFooterReleased is called, and nothing more is pulled until onRefreshComplete. Released short
 * of it, both go back out of sight.
 */
public abstract class PullToRefreshLayout extends LinearLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_HEADER = 1;
    private static final int PULL_FOOTER = 2;

    protected final int touchSlop;

    private final PullHeaderLayout header;
    private final PullHeaderLayout footer;
    private final int headerHeight;
    private final int footerHeight;
    private int pullMode = PULL_NONE;
    private boolean pastRelease;
    private boolean refreshing;
    private float lastY;

    /**
     * Adds the header as the first child, out of sight above the content. The footer comes last,
     * through addFooter, once the content is in.
     */
    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = newPullHeader(context);
        footer = new PullHeaderLayout(context, 2,
                context.getString(R.string.pull_to_refresh_footer_release_label),
                context.getString(R.string.pull_to_refresh_footer_pull_label),
                context.getString(R.string.pull_to_refresh_refreshing_label));
        footer.resetToPull();
        header.measure(0, 0);
        footer.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        footerHeight = footer.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(header, params);
    }

    /**
     * A pull-down header with the pull, release and refreshing labels, showing the pull label.
     */
    public static PullHeaderLayout newPullHeader(Context context) {
        PullHeaderLayout header = new PullHeaderLayout(context, 1,
                context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_pull_label),
                context.getString(R.string.pull_to_refresh_refreshing_label));
        header.resetToPull();
        return header;
    }

    /**
     * Adds the footer as the last child, below the content; once it is in, does nothing.
     */
    protected void addFooter() {
        if (footer.getParent() == null) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        }
    }

    /**
     * The children of the layout file are in: the footer goes below them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addFooter();
    }

    /**
     * Whether a pull down may show the header now.
     */
    protected abstract boolean canPullHeader();

    /**
     * Whether a pull up may show the footer now.
     */
    protected abstract boolean canPullFooter();

    /**
     * The header was released past its height and shows refreshing.
     */
    protected abstract void onHeaderReleased();

    /**
     * The footer was released past its height and shows loading.
     */
    protected abstract void onFooterReleased();

    /**
     * The finger went down at this raw y. Nothing here.
     */
    protected void onFingerDown(float y) {
    }

    /**
     * The finger moved to this raw y, before a pull or during one. Nothing here.
     */
    protected void onFingerMove(float y) {
    }

    /**
     * Whether the header or the footer stays shown until onRefreshComplete.
     */
    protected boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Ends a header or footer refresh: both go back out of sight.
     */
    public void onRefreshComplete() {
        refreshing = false;
        pullMode = PULL_NONE;
        header.resetToPull();
        footer.resetToPull();
        setFooterShown(false);
    }

    /**
     * Shows the footer loading until onRefreshComplete.
     */
    protected void showLoadingFooter() {
        refreshing = true;
        footer.showRefreshing();
        setFooterShown(true);
    }

    /**
     * Moves the footer into sight, or header and footer out of it.
     */
    protected void setFooterShown(boolean shown) {
        setHeaderTopMargin(shown ? -headerHeight - footerHeight : -headerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getRawY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = y;
            onFingerDown(y);
            break;
        case MotionEvent.ACTION_MOVE:
            onFingerMove(y);
            float dy = y - lastY;
            if (refreshing || Math.abs(dy) <= touchSlop) {
                break;
            }
            if (dy > 0 && canPullHeader()) {
                pullMode = PULL_HEADER;
            } else if (dy < 0 && canPullFooter()) {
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
            onFingerMove(y);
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
                onHeaderReleased();
            } else {
                showLoadingFooter();
                onFooterReleased();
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
