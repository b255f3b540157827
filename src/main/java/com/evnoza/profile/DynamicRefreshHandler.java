/*
 * Handles the reply to a pull-to-refresh request: codes 1 to 3 show a network toast, and code 4
 * refills dataList with page 1 and resets the load-more flag.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.ItemListResult;

class DynamicRefreshHandler extends Handler {
	final DynamicFragment fragment;

	DynamicRefreshHandler(DynamicFragment fragment) {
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

			if (userDynamicResult != null) {
				if (userDynamicResult.getState() == 1000) {
					// 成功
					fragment.resultList = userDynamicResult.getList();
					// dataList was emptied by RefreshRunnable before sending, so after this it
					// holds only page 1.
					fragment.copyResults(fragment.resultList.size());

					fragment.refreshList.onRefreshComplete();
					// With pageSize 5, a reply of 4 items or fewer turns load-more off.
					if (fragment.resultList.size() < fragment.pageSize) {// 检查是否有下一页
						fragment.refreshList.setMore(false);

					} else {
						fragment.refreshList.setMore(true);
					}

					fragment.adapter.notifyDataSetChanged();

				} else {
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
