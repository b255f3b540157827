/*
 * Receives an empty view directly; PullListView uses it to bypass its forwarding setEmptyView.
 */
package com.dorvefen.pull.lib.widget;

import android.view.View;

public interface EmptyViewSetter {

    public void attachEmptyView(View emptyView);

}
