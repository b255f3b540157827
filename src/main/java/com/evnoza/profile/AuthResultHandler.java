/*
 * Runs on the Handler passed to the RequestTask in AuthFragment.onActivityCreated. Codes 1 to 3
 * show network-error toasts, and code 4 carries the status response. A state of 1000 lets the
 * count choose the button label and authStatus.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;

/**
* 获取认证结果
* @Package com.evnoza.profile
*/
class AuthResultHandler extends Handler{
	final AuthFragment fragment;

	AuthResultHandler(AuthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				Toast.makeText(fragment.activity,R.string.net_err,2000).show();
				break;
			case 2:
				Toast.makeText(fragment.activity,R.string.no_avilable_net,2000).show();
				break;
			case 3:
				Toast.makeText(fragment.activity,R.string.net_err,2000).show();
				break;
			case 4:
				
				ResponseData responseData = (ResponseData) msg.obj;
				RegCheckNumResponse result = (RegCheckNumResponse) responseData
				.getResult();
				// Any other state or count leaves the button and authStatus unchanged.
				if (result != null && result.getState() == 1000) {
					switch (result.getCount()) {
					case 0:
						fragment.headImgButton.setText("重新认证");
						fragment.authStatus=0;
						break;
					case 1:
						fragment.headImgButton.setText("认证成功");
						// Once verification has succeeded, the button stops responding, so no new
						// camera capture can start.
						fragment.headImgButton.setClickable(false);
						fragment.authStatus=1;
						break;
					case 2:
						fragment.headImgButton.setText("重新认证");
						fragment.authStatus=2;
						break;
					case 3:
						fragment.headImgButton.setText("我要认证");
						fragment.authStatus=3;
						break;
					default:
						break;
					}
				}
				break;
		}
	}
}
