/*
 * Handles network replies for a WishDetailFragment on the thread of its looper. Codes 1 and 3 show
 * the net_err toast and code 2 shows no_avilable_net. Code 4 carries a ResponseData whose result
 * updates the fragment's attentionCount.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;

class CountTextHandler extends Handler {
	
	final WishDetailFragment owner;
	
	CountTextHandler(final WishDetailFragment pOwner){
		owner = pOwner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(owner.activity, R.string.net_err, 2000).show();
			break;

		case 2:
			Toast.makeText(owner.activity, R.string.no_avilable_net, 2000).show();
			break;

		case 3:
			Toast.makeText(owner.activity, R.string.net_err, 2000).show();
			break;
			
		case 4:
			ResponseData data = (ResponseData) msg.obj;
			RegCheckNumResponse followResult = data.getResult();
			// A null result is ignored without a toast. State 1000 writes the returned count as
			// text, and any other state toasts the server's content message.
			if (followResult != null) {
				if (followResult.getState() == 1000) {
					owner.attentionCount.setText(followResult.getCount()+"");
				} else {
					Toast.makeText(owner.activity,
							followResult.getContent(),
							2000).show();
				}
			}
			break;

		default:
			break;
		}
	}

}
