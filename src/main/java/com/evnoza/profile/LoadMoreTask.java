/*
 * Runs after a pull-up settles and requests the next page of message-board entries near the saved
 * location. The reply goes to loadMoreHandler, which appends it to the list.
 */
package com.evnoza.profile;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.GiftOrderData;

class LoadMoreTask implements Runnable {
	final PullListener listener;
	
	LoadMoreTask(PullListener pullListener){
		this.listener=pullListener;
	}
	@Override
	public void run() {
		GiftOrderData fetchUserData = new GiftOrderData();
		SharedPreferences spData=listener.host.activity
				.getSharedPreferences("locationInfo",
						Context.MODE_PRIVATE);
		String lat=spData.getString("lat", "");
		String lon=spData.getString("lon","");
		// Latitude goes in giftName, longitude in giftId and the page number in userNick. Both
		// coordinates default to empty strings when nothing is saved.
		fetchUserData.setGiftName(lat);
		fetchUserData.setGiftId(lon);
		// 每页 5 条，按已加载条数计算下一页页码
		fetchUserData.setUserNick((1 + listener.host.items.size()
				/ 5) + "");
		RequestTask request = new RequestTask(listener.host.activity,
				listener.host.loadMoreHandler, fetchUserData,
				"http://api.example/app.php/Dynamic/range_dynamic", 39);
		// The request carries the same endpoint and id 39 as requestPage, so it differs from
		// requestPage only in the page number and the handler.
		RequestMonitor.getInstance().submit(request, 1);
	}

}
