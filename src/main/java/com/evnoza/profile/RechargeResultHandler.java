/*
 * Handles the reply on the thread whose Looper the handler was built with and shows it as a short
 * toast on GoldCoinsFragment's activity.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;

/**
 * Reply of T13 (payment recorded): the server's text, or the network error.
 */
class RechargeResultHandler extends Handler {
	final GoldCoinsFragment fragment;

	RechargeResultHandler(GoldCoinsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			Toast.makeText(fragment.activity, R.string.net_err, Toast.LENGTH_SHORT).show();
			break;
		case 4:
			// Message 4 carries a ResponseData. A null result shows no toast, and codes other than
			// 3 and 4 are ignored.
			RegCheckNumResponse result = ((ResponseData) msg.obj).getResult();
			if (result != null) {
				Toast.makeText(fragment.activity, result.getContent(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
