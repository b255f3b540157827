package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

/**
 * Calls the payment SDK off the UI thread and posts its result string as message 1.
 */
class PayRunnable implements Runnable {
	final GoldCoinsFragment fragment;
	private final String orderInfo;
	private final Handler handler;

	PayRunnable(GoldCoinsFragment fragment, String orderInfo, Handler handler) {
		this.fragment = fragment;
		this.orderInfo = orderInfo;
		this.handler = handler;
	}

	@Override
	public void run() {
		String result = new AliPay(fragment.activity, handler).pay(orderInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
