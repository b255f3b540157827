/*
 * Single no-argument callback; implementers run their refresh work in onRefresh.
 */
package com.dorvefen.pull.lib;

public interface RefreshListener {
    public void onRefresh();
}
