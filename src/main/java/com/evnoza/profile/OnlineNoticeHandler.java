/*
 * Handles the reply to the online-reminder request. Codes 1 to 3 show network error toasts, and
 * code 4 reads a RegCheckNumResponse from the ResponseData in message.obj. On state 1000, it flips
 * the owner's isFollowing flag, updates remindText and userInfo's remind value to match, and shows
 * the server's message. Any other state only shows that message.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;

class OnlineNoticeHandler extends Handler {


	final PersonalInfoFragment owner;

	OnlineNoticeHandler(final PersonalInfoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(final Message message) {
		switch (message.what) {
		default: {
			break;
		}
		case 1:
			Toast.makeText(this.owner.activity, R.string.net_err, 2000).show();
			break;

		case 2:
			Toast.makeText(this.owner.activity, R.string.no_avilable_net,
					2000).show();
			break;

		case 3:
			Toast.makeText(this.owner.activity, R.string.net_err, 2000).show();
			break;

		case 4:
			final RegCheckNumResponse object = ((ResponseData) message.obj)
					.getResult();
			if (object != null) {
				// A null result ignores the message entirely.
				if (object.getState() != 1000) {
					Toast.makeText(this.owner.activity,
							object.getContent(), 2000).show();
				} else {
					// toggle the online reminder for this user
					if (!this.owner.isFollowing) {
						// The flag, the remind value and the label change together. false becomes
						// true with remind 1, and true becomes false with remind 0.
						this.owner.remindText.setText("取消上线提醒");
						this.owner.userInfo.setRemind(1);
						this.owner.isFollowing = true;
					} else {
						this.owner.remindText.setText("上线通知");
						this.owner.userInfo.setRemind(0);
						this.owner.isFollowing = false;
					}
					Toast
							.makeText(this.owner.activity,
									object.getContent(), 2000)
							.show();
				}
			}
			break;
		}
	}
}
