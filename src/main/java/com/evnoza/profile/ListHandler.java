/*
 * Handles the reply to DynamicFragment's first-page request, sent on first display and by reload.
 * Every message first asks dialogHandler to close the loading dialog; code 4 then rebinds a new
 * adapter over dataList, while codes 1 to 3 only show a network toast.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.adapter.MessageBoardAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.ItemListResult;

class ListHandler extends Handler {
	final DynamicFragment fragment;

	ListHandler(DynamicFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Sent before the switch so the dialog closes whatever the outcome.
		fragment.dialogHandler.sendEmptyMessage(2);
		switch (msg.what) {
		case 1:
			Toast.makeText(fragment.activity, R.string.net_err,
					2000).show();
			break;

		case 2:
			Toast.makeText(fragment.activity, R.string.no_avilable_net,
					2000).show();
			break;

		case 3:
			Toast.makeText(fragment.activity, R.string.net_err,
					2000).show();
			break;

		case 4:
			ResponseData responseData = (ResponseData) msg.obj;

			ItemListResult userDynamicResult = responseData.getItemListResult();

			if (userDynamicResult != null) {
				if (userDynamicResult.getState() == 1000) {

					fragment.resultList = userDynamicResult.getList();
					// Page 1 replaces whatever is listed, and a fresh adapter is bound.
					if (!fragment.dataList.isEmpty())
						fragment.dataList.clear();
					fragment.copyResults(fragment.resultList.size());

					fragment.adapter = new MessageBoardAdapter(fragment.activity,
							fragment.dataList, fragment, fragment.viewId, fragment.imageLoader);
					// For example, 5 items with pageSize 5 keep load-more on, while 2 items switch
					// it off.
					if (fragment.resultList.size() < fragment.pageSize) {// 检查是否有下一页
						fragment.refreshList.setMore(false);

					} else {
						fragment.refreshList.setMore(true);
					}
					fragment.listView.setAdapter(fragment.adapter);
					fragment.adapter.notifyDataSetChanged();

				} else if (userDynamicResult.getState() == 1404) {// 无结果
					Toast.makeText(fragment.activity,
							userDynamicResult.getContent(), 2000)
							.show();

					if (!fragment.dataList.isEmpty())
						fragment.dataList.clear();
					fragment.adapter = new MessageBoardAdapter(fragment.activity,
							fragment.dataList, fragment, fragment.viewId, fragment.imageLoader);
					fragment.listView.setAdapter(fragment.adapter);
					fragment.adapter.notifyDataSetChanged();
				} else {
					// Other states keep the current list and adapter.
					Toast.makeText(fragment.activity,
							userDynamicResult.getContent(), 2000)
							.show();
				}

			}

			break;

		default:
			break;
		}

	}
}
