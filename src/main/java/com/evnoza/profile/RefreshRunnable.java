/*
 * Reloads page 1 of the user's posts; the reply goes to DynamicFragment's refreshHandler.
 */
package com.evnoza.profile;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;

class RefreshRunnable implements Runnable {
	final RefreshListener listener;

	RefreshRunnable(RefreshListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		// dataList is emptied before page 1 is requested, because DynamicRefreshHandler appends the
		// reply.
		listener.fragment.dataList.clear();
		GiftOrderData dataReg = new GiftOrderData();
		dataReg.setUserId(listener.fragment.userId);
		// The page number goes in userNick, as in DynamicFragment.loadPage.
		dataReg.setUserNick("1");
		RequestTask reqTask = new RequestTask(listener.fragment.activity,
				listener.fragment.refreshHandler, dataReg,
				"http://api.example/app.php/Dynamic/user_dynamic", 38);
		RequestMonitor.getInstance().submit(reqTask, 1);
		// Runs right after submitting, so the refresh header closes before the reply arrives; the
		// handler calls it again on success.
		listener.fragment.refreshList.onRefreshComplete();
	}
}
