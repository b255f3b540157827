/*
 * Turns the codes posted to the adapter's netHandler into toasts on the host activity. Codes 1 and
 * 3 show the network-error string, code 2 shows the no-network string, and code 4 shows the
 * server's text from the RegCheckNumResponse carried in a ResponseData.
 */
package com.evnoza.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;

class ReportHandler extends Handler{
	final MessageBoardAdapter2 owner;
	ReportHandler(MessageBoardAdapter2 owner){
		this.owner=owner;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast
					.makeText(owner.activity,
							R.string.net_err, 2000)
					.show();
			break;
		case 2:
			Toast.makeText(owner.activity,
					R.string.no_avilable_net, 2000).show();
			break;
		case 3:
			Toast
					.makeText(owner.activity,
							R.string.net_err, 2000)
					.show();
			break;
		case 4:
			// show the reply of the server
			ResponseData data = (ResponseData) msg.obj;
			RegCheckNumResponse result = data
					.getResult();
			// A null result shows nothing. State 1000 and any other state both display the
			// server's content text.
			if (result != null) {
				if (1000 == result.getState()) {
					Toast
							.makeText(
									owner.activity,
									result.getContent(),
									2000)
							.show();
				}else{
					Toast.makeText(owner.activity,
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
