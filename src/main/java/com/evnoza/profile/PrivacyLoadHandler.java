/*
 * Loads the bundled privacy page into the fragment's WebView when it receives message 1; other
 * messages are ignored.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;

class PrivacyLoadHandler extends Handler {
	final PrivacyFragment fragment;

	PrivacyLoadHandler(PrivacyFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (1 == msg.what) {
			// 自动加载
			String uri = "file:///android_asset/legal.html";
			fragment.webView.loadUrl(uri);
		}
	}
}
