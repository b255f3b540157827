/*
 * Receives the reply to requestPage and replaces the message board with page 1. Every message
 * first hides the loading dialog. What 4 with state 1000 clears items, copies the page in, sets a
 * new adapter on listView, decides from the page size whether more can load, and replaces the
 * local cache with this page; other states show the server message. What 1 to 3 show network error
 * toasts.
 */
package com.evnoza.profile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.adapter.MessageBoardAdapter2;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.ItemListResult;

class MessageHandler extends Handler {
	final MessageBoardFragment host;

	MessageHandler(MessageBoardFragment host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		// Sent before the switch, so the dialog also hides for errors and unknown codes.
		host.dialogHandler.sendEmptyMessage(2);
		switch (msg.what) {
		case 4: {
			ResponseData uiData = (ResponseData) msg.obj;
			ItemListResult result = uiData.getItemListResult();
			if (result != null) {
					if (result.getState() == 1000) {
						host.fetchedItems = result.getList();
						if(!host.items.isEmpty()){
							host.items.clear();
						}
						host.copyFetchedItems(host.fetchedItems.size());
						host.adapter = new MessageBoardAdapter2(
								host.activity, host.items, host,
								host.viewId, host.imageLoader);
						// Example: with pageSize 5, a page of 4 entries gives setMore(false).
						if (host.fetchedItems.size() < host.pageSize) {
							host.pullListView.setMore(false);
						} else {
							host.pullListView.setMore(true);
						}
						host.listView.setAdapter(host.adapter);
						// Removes the cached entries through deleteDynamicsByUser with a null
						// user, then stores this page so the next onActivityCreated can show it
						// from the cache.
						host.cache.deleteDynamicsByUser((String)null,(Context)host.activity);
						host.cache.insertDynamics(host.fetchedItems,(Context)host.activity);
					} else {
						Toast.makeText(host.activity,
								result.getContent(),
								2000).show();
					}
				
			}
		}
			break;
		case 1:
			Toast.makeText(host.activity, R.string.net_err,
					2000).show();
			break;
		case 2:
			Toast.makeText(host.activity,
					R.string.no_avilable_net, 2000)
					.show();
			break;
		case 3:
			Toast.makeText(host.activity, R.string.net_err,
					2000).show();
			break;

		}
	}
}
