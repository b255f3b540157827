/*
 * Shares the current wish to QQ from the dialog and then dismisses it. A stored, unexpired token
 * is loaded into a new Tencent instance together with the stored expiry and openid, and the share
 * is sent straight away. An expired or missing token leads to a QQ login whose QqLoginListener
 * shares on success, or to a logout when the new instance already reports a valid session.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.ShareHelper;

import share.auth.token.store.AuthStorage;

/**
 * Share button in the dialog. With a stored token whose getExpiresTime() is not earlier than the current time
 * it shares at once; otherwise it starts QQ login and QqLoginListener shares afterwards.
 */
class ShareOnClickListener implements View.OnClickListener {
	
	final WishClickListener holder;
	private final AlertDialog dialog;

	ShareOnClickListener(WishClickListener holder, AlertDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		com.weibo.sdk.android.Oauth2AccessToken accessToken = AuthStorage.get(
				this.holder.owner.activity).getAccessToken();

		// 判断是否已存过令牌+判断是否已过期
		if (accessToken != null) {
			// Expiry is compared in milliseconds; a token whose expiry equals the current time
			// still counts as unexpired.
			if (accessToken.getExpiresTime() < System
					.currentTimeMillis()) {
				// The instance is kept on the fragment so QqLoginListener can share through it
				// once the login completes.
				holder.owner.tencentAuthHandler = com.tencent.tauth.Tencent
						.createInstance(AppConstants.qqAppId,
								holder.owner.activity.getApplicationContext());
				if (!holder.owner.tencentAuthHandler.isSessionValid()) {
					holder.owner.tencentAuthHandler.login(
							holder.owner.activity, "all",
							new QqLoginListener(holder.owner));
				} else {
					// With a valid session this click only logs out; nothing is shared.
					holder.owner.tencentAuthHandler
							.logout(holder.owner.activity);
				}
			} else {
				// A separate local instance is used here, so owner.tencentAuthHandler is not
				// changed on this path.
				com.tencent.tauth.Tencent mQQAuth = com.tencent.tauth.Tencent
						.createInstance(AppConstants.qqAppId,
								holder.owner.activity.getApplicationContext());
				mQQAuth.setAccessToken(accessToken.getToken(),
						AuthStorage.get(holder.owner.activity)
								.getExpiresIn());
				mQQAuth.setOpenId(AuthStorage.get(
						holder.owner.activity).getOpenId());
				String shareContent = "#流星雨# "
						+ holder.owner.wishDetail.getContent()
								.trim()
						+ "（来自@示例官微 下载地址>>>http://www.app-download.example\u00a0)";
				new ShareHelper(holder.owner.activity)
						.shareToQq(
								holder.owner.activity,
								mQQAuth,
								holder.owner.wishDetail.getTitle()
										+ "的愿望",
								shareContent,
								"http://www.app-server.example/"
										+ holder.owner.wishDetail.getPhoto());
			}

		} else {
			holder.owner.tencentAuthHandler = com.tencent.tauth.Tencent.createInstance(
	        		AppConstants.qqAppId, holder.owner.activity.getApplicationContext());
	        if (!holder.owner.tencentAuthHandler.isSessionValid()) {
	        	holder.owner.tencentAuthHandler.login(holder.owner.activity,"all", new QqLoginListener(holder.owner));
	        } else {
	        	holder.owner.tencentAuthHandler.logout(holder.owner.activity);
	        }
		}
		// Reached on every path, so the dialog closes whether a share, a login or a logout took
		// place.
		dialog.dismiss();
	}
}
