/*
 * Processes a network reply that, on success, clears commentInput and sends at most one push
 * notification, with the route chosen by the fragment's isTextPending flag. Codes 1 to 3 show
 * network toasts, and each push reports back to moneyHandler.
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

class WishCommentHandler extends Handler {
	
	final WishDetailFragment owner;
	
	WishCommentHandler(final WishDetailFragment pOwner){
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
			RegCheckNumResponse commentResult = data.getResult();
			if (commentResult != null) {
				if (commentResult.getState() == 1000) {
					owner.commentInput.setText("");
					// With no pending reply, the push goes to helpTypeCode from uid. It is skipped
					// when uid equals helpTypeCode.
					if (!owner.isTextPending) {
						if (!owner.uid.equals(AppConstants.helpTypeCode)) {
							PushData pushData = new PushData();
							pushData.setToUid(AppConstants.helpTypeCode);
							pushData.setUid(owner.uid);
							pushData.setPushId(owner.wishId);
							
							RequestTask pushTask = new RequestTask(
									owner.activity,
									owner.moneyHandler,
									pushData,
									"http://www.app-host.example:9090/plugins/wishc/wishc",
									58);
							RequestMonitor.getInstance().submit(pushTask, 1);
						}
					} else {
						// The flag is cleared before the push, so the next success takes the plain
						// branch. inputText is sent as the sender uid, and sessionKey is reset to
						// empty even when the push is skipped.
						owner.isTextPending = false;
						if (!owner.inputText.equals(AppConstants.helpTypeCode)) {
							PushData pushData = new PushData();
							pushData.setToUid(AppConstants.helpTypeCode);
							pushData.setUid(owner.inputText);
							pushData.setPushId(owner.wishId);
							
							RequestTask pushTask = new RequestTask(
									owner.activity,
									owner.moneyHandler,
									pushData,
									"http://www.app-host.example:9090/plugins/replymsg/replymsg",
									69);
							RequestMonitor.getInstance().submit(pushTask, 1);
						}
						owner.sessionKey = "";
					}
				} else {
					// Failure states toast the server's content and leave commentInput and
					// isTextPending untouched.
					Toast.makeText(owner.activity, commentResult.getContent(), 2000).show();
				}
			}
		break;

		default:
			break;
		}
	}

}
