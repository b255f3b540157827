/*
 * Handles request results on this handler's thread, chosen by message.what. Codes 1 to 3 show
 * network error toasts, and code 4 carries a ResponseData. When the response state is 1000, it
 * saves the typed gift text and the returned ids on the owning PersonalInfoFragment and posts them
 * as a form from a new thread. Back on this handler's thread, it then opens a ChatMessageFragment
 * in the owner's viewId container. Any other state shows the server's content text, and unknown
 * codes are ignored.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.HashMap;
import java.util.Map;

class GiftResultHandler extends Handler {

	final PersonalInfoFragment owner;

	GiftResultHandler(final PersonalInfoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(final Message message) {
		switch (message.what) {
		default: {
			break;
		}
		case 1: {
			Toast.makeText(this.owner.activity, R.string.net_err, 2000).show();
			break;
		}
		case 2: {
			Toast.makeText(this.owner.activity, R.string.no_avilable_net, 2000).show();
			break;
		}
		case 3: {
			Toast.makeText(this.owner.activity, R.string.net_err, 2000).show();
			break;
		}
		case 4:
			// For code 4, message.obj must be a ResponseData. A null getResult() skips the whole
			// case without any feedback.
			final RegCheckNumResponse object = ((ResponseData) message.obj)
					.getResult();
			if (object != null) {
				if (object.getState() == 1000) {
					// These values are stored on the owner before the thread starts, so the later
					// Runnable reads the same giftMessage and giftIds that were sent.
					this.owner.giftMessage = this.owner.commentInput.getText()
							.toString();
					this.owner.giftIds = object.getData();
					final Map<String, String> map = new HashMap<String, String>();
					map.put("toUserId", this.owner.uid);
					map.put("fromUserId", this.owner.userId);
					map.put("pId", this.owner.giftId);
					map.put("content", this.owner.giftMessage);
					map.put("Ids", this.owner.giftIds);
					// postForm blocks, so it runs on a new thread. The map is final so the
					// anonymous thread can capture it.
					new Thread() {
						public void run() {
							final String result = CommonUtils.postForm(
									"http://www.appserver.example:9090/plugins/giftb/giftb",
									map);
							// post() runs the Runnable on the thread this Handler was created on,
							// where the toasts and the fragment transaction happen. A null result
							// is treated as a connection failure.
							GiftResultHandler.this.post(new Runnable() {
								public void run() {
									if (result == null) {
										Toast.makeText(owner.activity, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
									} else {
										final Bundle bundle = new Bundle();
										bundle.putString("XmppUser", owner.uid);
										bundle.putString("XmppName", owner.userNickname);
										bundle.putString("facePath", owner.avatarUrl);
										bundle.putInt("chatType", 10);
										bundle.putString("giftMessage", owner.giftMessage);
										bundle.putString("giftID", owner.giftId);
										bundle.putString("appointmentID", object.getData());
										bundle.putInt("viewId", owner.viewId);
										bundle.putBoolean("isAbleClickCancelGift", false);
										// submitReport receives the same getData() value that is
										// placed in the bundle as appointmentID.
										owner.submitReport(object.getData());
										// The chat fragment is saved as SlidingActivity's
										// resultFragment, tagged with AppConstants.typeCode32, and
										// appended to currentFragment.fragments after commit.
										final ChatMessageFragment resultFragment = new ChatMessageFragment();
										((SlidingActivity) owner.getActivity()).resultFragment = resultFragment;
										final FragmentTransaction beginTransaction = owner.getFragmentManager()
												.beginTransaction();
										resultFragment.setArguments(bundle);
										beginTransaction.add(owner.viewId,
												resultFragment,
												AppConstants.typeCode32);
										beginTransaction.addToBackStack((String) null);
										beginTransaction.commit();
										((SlidingActivity) owner.getActivity()).currentFragment
												.fragments.add(resultFragment);
									}
								}
							});
						}
					}.start();
				} else {
					Toast.makeText(this.owner.activity, object.getContent(),
							2000).show();
				}
			}
			break;
		}
	}
}
