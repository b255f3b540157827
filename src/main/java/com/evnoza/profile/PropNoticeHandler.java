/*
 * Handles the reply to the notice list request. Every message first sends 2 to the fragment's
 * progress handler. Codes 1 to 3 show network toasts, and code 4 with state 1000 stores the list
 * in the fragment and binds it to remindList through an OnlineRemindAdapter.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.adapter.OnlineRemindAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.ListResult;

class PropNoticeHandler extends Handler {
	final PropNoticeFragment fragment;
	
	PropNoticeHandler(PropNoticeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.progressHandler.sendEmptyMessage(2);
		switch(msg.what) {
		case 1:
			Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
			break;
		case 2:
			Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
			break;
		case 3:
			Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
			break;
		case 4:
			ResponseData responseData = (ResponseData)msg.obj;
			ListResult listResult = responseData.getListResult();
			// A null result or any other state leaves remindList and noticeList unchanged and
			// shows no message.
			if(listResult != null && listResult.getState() == 1000) {
				fragment.noticeList = listResult.getList();
				// The adapter receives the same list that was stored in noticeList, along with the
				// imageLoader that the fragment inherits from BaseFragment.
				OnlineRemindAdapter noticeListAdapter = new OnlineRemindAdapter(fragment.activity,
						listResult.getList(), 1, "0",
						fragment.imageLoader);
				fragment.remindList.setAdapter(noticeListAdapter);
			}
			break;
		}
	}
}
