/*
 * Handles network replies for a WishDetailFragment; codes 1 to 3 only show network toasts. On code
 * 4 with state 1000 it shows a confirmation toast, writes the returned count into likeView and
 * chains a push request whose reply goes to moneyHandler.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.PushData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;

class WishAcceptedHandler extends Handler {
	
	final WishDetailFragment owner;
	
	WishAcceptedHandler(final WishDetailFragment pOwner){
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
			RegCheckNumResponse result = data.getResult();
			// A null result does nothing, and any state other than 1000 only toasts the server's
			// content.
			if (result != null) {
				if (result.getState() == 1000) {
					Toast.makeText(owner.activity, "Ta\u6536\u5230\u4e86\uff0c\u59c6\u5692~", 2000).show();
					owner.likeView.setText(result.getCount()+"");
					PushData pushData = new PushData();
					// The ids are trimmed before the push, so leading or trailing whitespace in
					// helpTypeCode, uid or wishId is not sent with the request.
					pushData.setToUid(AppConstants.helpTypeCode.trim());
					pushData.setUid(owner.uid.trim());
					pushData.setPushId(owner.wishId.trim());
					
					RequestTask pushTask = new RequestTask(
							owner.activity,
							owner.moneyHandler,
							pushData,
							"http://www.app-host.example:9090/plugins/wisha/wisha",
							56);
					RequestMonitor.getInstance().submit(pushTask, 1);
				} else {
					Toast.makeText(owner.activity, result.getContent(), 2000).show();
				}
			}
			break;

		default:
			break;
		}
	}

}
