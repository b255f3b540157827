/*
 * Handles the end of a Weibo login from the wish detail screen. Cancel, error and exception each
 * show a toast. On completion, a token built from the returned bundle is checked, saved through
 * AuthStorage, and used to post the wish content to Weibo with a topic prefix and a fixed suffix.
 */
package com.evnoza.profile;

import android.os.Bundle;
import android.widget.Toast;

import com.evnoza.uitl.ShareHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import share.auth.token.store.AuthStorage;

class WishDetailWeiboAuthListener implements com.weibo.sdk.android.WeiboAuthListener {

	final WishDetailFragment activity;

	WishDetailWeiboAuthListener(WishDetailFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity.activity, "取消登录",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Nothing is saved or shared unless accessToken.isSessionValid() returns true; the uid read from the bundle
	 * is not used further.
	 */
	@Override
	public void onComplete(Bundle bundle) {
		System.out.println("微博认证成功");
		String token = bundle.getString("access_token");
		String expiresIn = bundle.getString("expires_in");
		String uid = bundle.getString("uid");
		// The expires_in string is passed as given; the token's own validity check then decides
		// whether anything happens.
		final com.weibo.sdk.android.Oauth2AccessToken accessToken = new com.weibo.sdk.android.Oauth2AccessToken(
				token, expiresIn);
		if (accessToken.isSessionValid()) {
			// save authorized user info
			AuthStorage.save(activity.activity,
					accessToken);

			// The formatted getExpiresTime() value is used only for the log line below.
			SimpleDateFormat dataFormat = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			String date = dataFormat.format(new Date(accessToken
					.getExpiresTime()));

			System.out.println("认证成功: \r\n"
					+ "expires_in: " + expiresIn + "\r\n有效期："
					+ date);
			// 获取发送的微博消息
			String shareContent = activity.wishDetail
					.getContent().trim();
			// Only the content is capped: e.g. 100 trimmed characters keep the first 80, while
			// exactly 80 goes through the other branch whole; prefix and suffix are added on top.
			if (shareContent.length() > 80) {
				shareContent = "#流星雨# "
						+ activity.wishDetail
								.getContent().trim()
								.substring(0, 80)
						+ "（来自@示例官微 下载地址>>>http://www.app-download.example\u00a0)";
			} else {
				// Same prefix and suffix as the capped branch, around the full trimmed content.
				shareContent = "#流星雨# "
						+ activity.wishDetail
								.getContent().trim()
						+ // 分享内容
						"（来自@示例官微 下载地址>>>http://www.app-download.example\u00a0)";
			}
			new ShareHelper(activity.activity).shareToWeibo(
					accessToken, activity.activity, shareContent,
					null);
		}
	}

	@Override
	public void onError(com.weibo.sdk.android.WeiboDialogError error) {
		Toast.makeText(activity.activity, "登录失败",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(com.weibo.sdk.android.WeiboException exception) {
		Toast.makeText(activity.activity, "登录失败",
				Toast.LENGTH_LONG).show();
	}
}
