/*
 * Receives the outcome of QQ authorization for the message editor. Cancel and error are reported
 * through MessageEditFragment.showAuthMessage. Success turns on QQ sharing and stores the returned
 * token, expiry and open id, which PostDynamicTask reads when it shares.
 */
package com.evnoza.profile;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.evnoza.app.agreement.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqAuthListener implements IUiListener {
	final MessageEditFragment owner;
	public QqAuthListener(MessageEditFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		MessageEditFragment.showAuthMessage(owner, "onCancel", "");
	}

	@Override
	public void onError(UiError error) {
		MessageEditFragment.showAuthMessage(owner, "onError:",
				"code:" + error.errorCode + ", msg:" + error.errorMessage + ", detail:"
						+ error.errorDetail);
	}

	@Override
	public void onComplete(JSONObject response) {
		// The flag and button change before parsing, independent of whether the save below
		// succeeds.
		owner.qqShared = true;
		owner.qqShareButton.setBackgroundResource(R.drawable.qq1);
		try {
			String token = response.getString("access_token");
			String expires = response.getString("expires_in");
			String openId = response.getString("openid");
			
			Oauth2AccessToken qqAuth = new Oauth2AccessToken(token, expires);
			share.auth.token.store.AuthStorage.save(owner.activity, qqAuth, openId, expires);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
