/*
 * Turns the reply to a user detail request into the profile views of ProfileFragment. Messages 1
 * and 3 show the network error toast and 2 the no-network toast. Message 4 carries a ResponseData
 * whose detail result fills the views.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.UserDetailResult;

class ProfileDetailLoadHandler extends Handler {
	final ProfileFragment fragment;
	
	ProfileDetailLoadHandler(ProfileFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
			break;
		case 2:
			Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
			break;
		case 3:
			Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
			break;
		case 4:
			ResponseData responseData = (ResponseData)msg.obj;
			UserDetailResult detailResult = responseData.getUserDetailResult();
			if(detailResult != null) {
				// State 1000 counts as success. Any other state shows the server's content text
				// instead, and a null detail result shows nothing.
				if(detailResult.getState() == 1000) {
					// userInfo is replaced first, because every view filled below reads from it.
					fragment.userInfo = detailResult.getUser();
					fragment.nickNameEdit.setText(fragment.userInfo.getName());
					fragment.signatureEdit.setText(fragment.userInfo.getSignature());
					// Sex 2 shows the woman icon. Every other value, 0 included, shows the man
					// icon.
					if(fragment.userInfo.getSex() == 2) {
						fragment.sexImage.setBackgroundResource(R.drawable.sex_woman);
					} else {
						fragment.sexImage.setBackgroundResource(R.drawable.sex_man);
					}
					fragment.birthdayText.setText(fragment.userInfo.getBirthday());
					if(fragment.userInfo.getOauth() == 1) {
						fragment.authButton.setText("认证成功");
						fragment.authImage.setBackgroundResource(R.drawable.auth_img_red);
					} else {
						fragment.authButton.setText("未认证，点击进入认证");
						fragment.authImage.setBackgroundResource(R.drawable.auth_img_gray);
					}
					// A null area keeps whatever text the locality button already has.
					if(fragment.userInfo.getArea() != null) {
						fragment.localityButton.setText(fragment.userInfo.getArea());
					}
				} else {
					Toast.makeText(fragment.activity, detailResult.getContent(), 2000).show();
				}
			}
			break;
		}
	}
}
