/*
 * Turns a reply on the post detail screen into a toast: codes 1 to 3 give a network message, and
 * code 4 shows the server's content text.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;

class ToastHandler extends Handler {
	final DynamicDetailFragment page;

	ToastHandler(DynamicDetailFragment page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(page.activity, R.string.net_err,
					2000).show();
			break;

		case 2:
			Toast.makeText(page.activity, R.string.no_avilable_net,
					2000).show();
			break;

		case 3:
			Toast.makeText(page.activity, R.string.net_err,
					2000).show();
			break;

		case 4:
			ResponseData responseData = (ResponseData) msg.obj;
			RegCheckNumResponse result = responseData
					.getResult();
			// A null result shows nothing.
			if (result != null) {
				// Both branches show the content, so success and failure differ only in the text
				// the server sends.
				if (result.getState() == 1000) {
					Toast.makeText(page.activity,
							result.getContent(), 2000)
							.show();
				} else {
					Toast.makeText(page.activity,
							result.getContent(), 2000)
							.show();

				}
			}

			break;

		default:
			break;
		}

	}
}
