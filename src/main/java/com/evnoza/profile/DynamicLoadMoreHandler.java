/*
 * Handles the reply to a load-more request for DynamicFragment: codes 1 to 3 show a network toast,
 * and code 4 appends the new page to dataList and updates the list's load-more state.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.ItemListResult;

class DynamicLoadMoreHandler extends Handler {
	final DynamicFragment fragment;

	DynamicLoadMoreHandler(DynamicFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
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

			// A null result leaves onLoadMoreComplete uncalled.
			if (userDynamicResult != null) {
				// State 1000 replaces resultList and appends it; fewer than pageSize items, for
				// example 3 of 5, means there is no further page.
				if (userDynamicResult.getState() == 1000) {
					// 成功
					fragment.resultList = userDynamicResult.getList();

					fragment.copyResults(fragment.resultList.size());

					fragment.refreshList.onLoadMoreComplete();
					if (fragment.resultList.size() < fragment.pageSize) {// 检查是否有下一页
						fragment.refreshList.setMore(false);

					} else {
						fragment.refreshList.setMore(true);
					}

					// Needs the adapter that ListHandler creates; it is null until a first load
					// succeeds.
					fragment.adapter.notifyDataSetChanged();

				} else if (userDynamicResult.getState() == 1406) {// 到达最后一页
					Toast.makeText(fragment.activity,
							userDynamicResult.getContent(), 2000)
							.show();
					fragment.refreshList.onLoadMoreComplete();
					fragment.refreshList.setMore(false);

					fragment.adapter.notifyDataSetChanged();

				} else {
					fragment.refreshList.onLoadMoreComplete();
					// Other states judge "more" from the previous resultList, since it was not
					// replaced.
					if (fragment.resultList.size() < fragment.pageSize) {// 检查是否有下一页
						fragment.refreshList.setMore(false);

					} else {
						fragment.refreshList.setMore(true);
					}

					fragment.adapter.notifyDataSetChanged();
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
