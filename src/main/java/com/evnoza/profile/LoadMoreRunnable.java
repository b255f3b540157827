/*
 * Requests the next page of the user's posts; the reply goes to DynamicFragment's loadMoreHandler.
 */
package com.evnoza.profile;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;

class LoadMoreRunnable implements Runnable {
	final RefreshListener listener;

	LoadMoreRunnable(RefreshListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		GiftOrderData dataReg = new GiftOrderData();
		dataReg.setUserId(listener.fragment.userId);

		// Next page is dataList.size()/5 + 1 with integer division: 10 rows give page 3, 7 rows
		// give page 2.
		dataReg.setUserNick(new StringBuilder(String.valueOf((listener.fragment.dataList
				.size() / 5) + 1)).toString());
		RequestTask reqTask = new RequestTask(listener.fragment.activity,
				listener.fragment.loadMoreHandler, dataReg,
				"http://api.example/app.php/Dynamic/user_dynamic", 38);
		RequestMonitor.getInstance().submit(reqTask, 1);
	}

}
