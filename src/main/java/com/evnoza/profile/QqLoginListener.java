/*
 * Receives the result of a QQ login started from the wish detail screen. Cancel and error are
 * passed to reloadDetail as text. On success, the token, expiry and openid from the response are
 * saved through AuthStorage, and the wish is shared to QQ with its title, content and photo.
 */
package com.evnoza.profile;

import com.evnoza.uitl.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

import share.auth.token.store.AuthStorage;

class QqLoginListener implements com.tencent.tauth.IUiListener {

	final WishDetailFragment activity;

	public QqLoginListener(WishDetailFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.reloadDetail("onCancel", "");
	}

	@Override
	public void onError(com.tencent.tauth.UiError error) {
		activity.reloadDetail("onError:", "code:" + error.errorCode
				+ ", msg:" + error.errorMessage + ", detail:"
				+ error.errorDetail);
		;
	}

	@Override
	public void onComplete(JSONObject arg0) {
		try {
			System.out.println("qq登陆成功");
			// All three keys are read before saving, so a missing key throws, is logged, and
			// nothing is saved or shared.
			String accessToken = arg0.getString("access_token");
			String expiresIn = arg0.getString("expires_in");
			String openId = arg0.getString("openid");
			final com.weibo.sdk.android.Oauth2AccessToken accessToken2 = new com.weibo.sdk.android.Oauth2AccessToken(
					accessToken, expiresIn);
			AuthStorage.save(activity.activity,
					accessToken2, openId, expiresIn);
			// 获取发送的微博消息
			String shareContent = "#流星雨# "
					+ activity.wishDetail.getContent()
							.trim()
					+ "（来自@示例官微 下载地址>>>http://www.app-download.example\u00a0)";
			// Uses the fragment's tencentAuthHandler, the instance ShareOnClickListener created
			// before starting the login.
			new ShareHelper(activity.activity).shareToQq(
					activity.activity,
					activity.tencentAuthHandler,
					activity.wishDetail.getTitle()
							+ "的愿望",
					shareContent,
					"http://www.app-server.example/"
							+ activity.wishDetail
									.getPhoto());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
