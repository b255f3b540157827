/*
 * Receives the outcome of Weibo authorization for the message editor. Success marks the Weibo
 * button active, turns on sharing and stores the token when the session is valid. Errors, SDK
 * exceptions and cancelling only show a toast.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.evnoza.app.agreement.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class WeiboAuthListener implements com.weibo.sdk.android.WeiboAuthListener {
	final MessageEditFragment owner;
	
	WeiboAuthListener(MessageEditFragment owner) {
		super();
		this.owner = owner;
	}

	/**
	 * 授权完成后解析返回的 token。
	 */
	@Override
	public void onComplete(Bundle values) {
		// The button and flag are set before the token is checked, so they change even when
		// isSessionValid returns false and nothing is stored.
		owner.sinaShareButton.setBackgroundResource(R.drawable.sina1);
		owner.sinaShared = true;
		// 从 Bundle 中解析 Token
		final String token = values.getString("access_token");
		final String expries = values.getString("expires_in");
		String uid = values.getString("uid");
		Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expries);
		if (accessToken.isSessionValid()) {
			// Stored only for a valid session; PostDynamicTask reads Weibo credentials through
			// AuthStorage.getSinaAuthInfo when it shares.
			share.auth.token.store.AuthStorage.save(owner.activity, accessToken);

			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			// getExpiresTime() is formatted as a millisecond timestamp, for the log line only.
			String date = sdf.format(new Date(accessToken.getExpiresTime()));

			// Logs the raw expires_in value and the formatted expiry to standard output only.
			System.out.println("认证成功: \r\nexpires_in: " + expries + "\r\n有效期：" + date);
			
			owner.sinaShared = true;
		}
	}

	@Override
	public void onError(WeiboDialogError exception) {
		Toast.makeText(owner.activity, "登录失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException ex) {
		Toast.makeText(owner.activity, "登录失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(owner.activity, "取消登录", Toast.LENGTH_LONG).show();
	}
}
