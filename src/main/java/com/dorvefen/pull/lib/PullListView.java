/*
 * ListView whose setEmptyView only forwards the view to the enclosing PullToRefreshListView.
 * attachEmptyView is the one route that reaches ListView's own empty-view handling.
 */
package com.dorvefen.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import com.dorvefen.pull.lib.widget.EmptyViewSetter;

class PullListView extends ListView implements EmptyViewSetter {
    final PullToRefreshListView pullToRefreshView;

    public PullListView(PullToRefreshListView pullToRefreshView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullToRefreshView = pullToRefreshView;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    // The empty view is managed by the enclosing pull-to-refresh view.
    @Override
    public void setEmptyView(View view) {
        pullToRefreshView.setEmptyView(view);
    }

    @Override
    public void attachEmptyView(View view) {
        // Calls the superclass directly, because this class's setEmptyView would forward the view
        // to the outer view again.
        super.setEmptyView(view);
    }
}
