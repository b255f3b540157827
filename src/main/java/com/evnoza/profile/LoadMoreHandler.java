/*
 * Handles the reply to a load-more request on the message board. On what 4 with state 1000 it
 * appends the fetched page to host.items, ends the footer's loading state, and allows further
 * loading only if the page held at least pageSize entries. State 1406 shows the server message and
 * stops further loading. Other states apply the page-size rule and show the message. What 1 to 3
 * show network error toasts.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.ItemListResult;

class LoadMoreHandler extends Handler {
	final MessageBoardFragment host;

	LoadMoreHandler(MessageBoardFragment host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4: {
			ResponseData uiData = (ResponseData) msg.obj;
			ItemListResult result = uiData.getItemListResult();
			// A null result skips every update.
			if (result != null) {
				if (result.getState() == 1000) {
					host.fetchedItems = result.getList();
					host.copyFetchedItems(host.fetchedItems.size());
					host.pullListView.onLoadMoreComplete();
					// Example: with pageSize 5, a reply of 3 entries gives setMore(false) and a
					// reply of 5 gives setMore(true).
					if (host.fetchedItems.size() < host.pageSize) {
						host.pullListView.setMore(false);
					} else {
						host.pullListView.setMore(true);
					}
					
					host.adapter.notifyDataSetChanged();
				} else if (result.getState() == 1406) {
					Toast.makeText(host.activity,result.getContent(), 2000).show();
					host.pullListView.onLoadMoreComplete();
					host.pullListView.setMore(false);
					host.adapter.notifyDataSetChanged();
				} else {
					host.pullListView.onLoadMoreComplete();
					// fetchedItems was not replaced in this branch, so the check uses the previous
					// page's size.
					if (host.fetchedItems.size() < host.pageSize) {
						host.pullListView.setMore(false);
					} else {
						host.pullListView.setMore(true);
					}
					host.adapter.notifyDataSetChanged();

					Toast.makeText(host.activity,result.getContent(), 2000).show();
				}
				
			}
		}

			break;
		case 1:
			Toast.makeText(host.activity, R.string.net_err,2000).show();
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
