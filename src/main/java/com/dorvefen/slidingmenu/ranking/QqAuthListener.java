/*
 * Receives the outcome of a QQ login. Cancel and error only hand a label and detail text to the
 * owner's dismissProgress. Completion marks QQ sharing enabled, swaps the button icon and stores
 * the token, openid and expiry.
 */
package com.dorvefen.slidingmenu.ranking;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.evnoza.app.agreement.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqAuthListener implements IUiListener {
	final WriteWishFragment owner;
	public QqAuthListener(WriteWishFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onCancel() {
		owner.dismissProgress("onCancel", "");
	}

	@Override
	public void onError(UiError uiError) {
		owner.dismissProgress("onError:", "code:" + uiError.errorCode + ", msg:" + uiError.errorMessage + ", detail:"
				+ uiError.errorDetail);

	}

	@Override
	public void onComplete(JSONObject values) {
		// The flag and icon change before parsing, so they stay set even when a key is missing and
		// the caught JSONException skips the save below.
		owner.qqShareEnabled = true;
		owner.qqShareButton.setImageResource(R.drawable.qq1);
		
		String access_token;
		try {
			access_token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			String openId = values.getString("openid");
			Oauth2AccessToken accessToken = new Oauth2AccessToken(access_token, expires_in);
			share.auth.token.store.AuthStorage.save(owner.activity, accessToken, openId, expires_in);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

}
