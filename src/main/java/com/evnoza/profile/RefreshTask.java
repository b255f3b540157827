/*
 * Runs a pull-down refresh: clears the shown items, requests page 1 with the saved latitude and
 * longitude, and routes the reply to refreshHandler.
 */
package com.evnoza.profile;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;

class RefreshTask implements Runnable{
	final PullListener listener;
	RefreshTask(PullListener pullListener){
		this.listener=pullListener;
	}

	@Override
	public void run() {
		// items is cleared before the request, and RefreshHandler later appends the new page into
		// it.
		listener.host.items.clear();
		GiftOrderData fetchUserData = new GiftOrderData();
		SharedPreferences spData=listener.host.activity
				.getSharedPreferences("locationInfo",
						Context.MODE_PRIVATE);
		String lat=spData.getString("lat", "");
		String lon=spData.getString("lon","");
		fetchUserData.setGiftName(lat);
		fetchUserData.setGiftId(lon);
		fetchUserData.setUserNick("1");
		RequestTask request = new RequestTask(listener.host.activity,
				listener.host.refreshHandler, fetchUserData,
				"http://api.example/app.php/Dynamic/range_dynamic", 39);
		RequestMonitor.getInstance().submit(request, 1);
		// Ends the refresh indicator as soon as submit returns, without waiting for the reply.
		listener.host.pullListView.onRefreshComplete();
	}
	
}
