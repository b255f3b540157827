/*
 * Handles the reply to a pull-down refresh. On what 4 with state 1000 it appends the page to
 * items, which RefreshTask has already cleared. It then ends the refresh indicator, sets whether
 * more can load by comparing the page size with pageSize, refreshes the adapter, and rewrites the
 * cache with this page. Other states show the server message, and what 1 to 3 show network error
 * toasts.
 */
package com.evnoza.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.ItemListResult;

class RefreshHandler extends Handler {
	final MessageBoardFragment host;

	RefreshHandler(MessageBoardFragment host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4: {
			ResponseData uiData = (ResponseData) msg.obj;
			ItemListResult result = uiData.getItemListResult();
			if (result != null) {
				if (result.getState() == 1000) {
					host.fetchedItems = result.getList();
					host.copyFetchedItems(host.fetchedItems.size());
					// RefreshTask has already called onRefreshComplete right after submitting, so
					// this is a second call.
					host.pullListView.onRefreshComplete();
					if (host.fetchedItems.size() < host.pageSize) {
						host.pullListView.setMore(false);
					} else {
						host.pullListView.setMore(true);
					}
					
					// Notifies whichever adapter is currently bound, which is expected to show
					// host.items.
					host.adapter.notifyDataSetChanged();
					
					host.cache.deleteDynamicsByUser((String)null,(Context)host.activity);
					host.cache.insertDynamics(host.fetchedItems,(Context)host.activity);
				} else {
					Toast.makeText(host.activity,result.getContent(),2000).show();
				}
				
			}
		}

			break;
		case 1:
			Toast.makeText(host.activity, R.string.net_err,
					2000).show();
			break;
		case 2:
			Toast.makeText(host.activity,R.string.no_avilable_net, 2000).show();
			break;
		case 3:
			Toast.makeText(host.activity, R.string.net_err,2000).show();
			break;

		}
	}
}
