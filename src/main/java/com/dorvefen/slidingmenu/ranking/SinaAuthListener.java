package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.evnoza.app.agreement.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives the Sina login outcome. Success enables sharing; cancel and both error callbacks only
 * show a toast.
 */
class SinaAuthListener implements WeiboAuthListener {
	final WriteWishFragment owner;
	SinaAuthListener(WriteWishFragment owner){
		this.owner=owner;
	}
	@Override
	public void onComplete(Bundle values) { // 认证成功
		owner.sinaShareButton.setImageResource(R.drawable.sina1);
		owner.sinaShareEnabled = true;
		// 取得相关信息
		String access_token = values.getString("access_token");
		String expires_in = values.getString("expires_in");// 过期时间
		String uid = values.getString("uid");

		Oauth2AccessToken accessToken = new Oauth2AccessToken(access_token, expires_in);
		// The token is handed on and its expiry logged only when isSessionValid() returns true. The share flag
		// was already set above either way.
		if (accessToken.isSessionValid()) {
			share.auth.token.store.AuthStorage.save(owner.activity, accessToken);
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			// getExpiresTime() is formatted as yyyy/MM/dd HH:mm:ss for the log line only.
			String date = format.format(new Date(accessToken.getExpiresTime()));
			System.out.println("认证成功: \r\n" + "expires_in: " + expires_in
					+ "\r\n有效期：" + date);
			owner.sinaShareEnabled = true;
		}

	}

	@Override
	public void onCancel() {
		Toast.makeText(owner.activity, "取消登录", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(com.weibo.sdk.android.WeiboDialogError e) {
		Toast.makeText(owner.activity, "登录失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(com.weibo.sdk.android.WeiboException error) {
		Toast.makeText(owner.activity, "登录失败", Toast.LENGTH_LONG).show();
	}
}
