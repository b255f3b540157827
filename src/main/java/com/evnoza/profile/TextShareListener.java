/*
 * Posts the current wish to Sina Weibo when its share button is tapped, or starts Weibo single
 * sign-on first when no usable token is stored. A missing token, or one whose expiry time is
 * earlier than now, leads to SsoHandler authorization, and the Weibo client and handler are kept
 * on the fragment. Otherwise a status text and the head image URL are built and passed to
 * ShareHelper.shareToWeibo. The share dialog is dismissed after either path.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.ShareHelper;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import share.auth.token.store.AuthStorage;

class TextShareListener implements OnClickListener{
	final WishClickListener parent;
	private final AlertDialog dialog;

	TextShareListener(WishClickListener wishClickListener, AlertDialog shareDialog) {
		parent = wishClickListener;
		dialog = shareDialog;
	}
	@Override
	public void onClick(View v) {
		final Oauth2AccessToken store = AuthStorage
				.getSinaAuthInfo(parent.owner.activity);
		if (store != null) {
			// Expiry is compared with System.currentTimeMillis, so the stored expiry time is read
			// as epoch milliseconds.
			if (store.getExpiresTime() < System
					.currentTimeMillis()) {
				// 设置第三方应用标识
				parent.owner.weiboClient = Weibo
						.getInstance(AppConstants.sinaAppKey,
								AppConstants.sinaCallbackUrl);

				// WishDetailWeiboAuthListener receives the result of authorisation. This click does not
				// post anything.
				parent.owner.shareResultHandler = new SsoHandler(
						parent.owner.activity, parent.owner.weiboClient);
				parent.owner.shareResultHandler
						.authorize(new WishDetailWeiboAuthListener(
								parent.owner));

			} else {
				String sinaStatus;
				// The trimmed reason is cut to its first 80 characters before the tag and download
				// suffix are added. A 120-character reason keeps 80, while one of exactly 80 takes
				// the else branch unchanged.
				if (parent.owner.wishDetail
						.getReason().trim()
						.length() > 80) {
					sinaStatus = "#流星雨# "
							+ parent.owner.wishDetail
									.getReason()
									.trim().substring(0, 80)
							+ "（来自@ExampleApp 下载地址>>>http://www.appsite.example\u00a0)";
				} else {
					sinaStatus = "#流星雨# "
							+ parent.owner.wishDetail
									.getReason()
									.trim()
							+ "（来自@ExampleApp 下载地址>>>http://www.appsite.example\u00a0)";
				}
				String sinaUrl = "http://www.appserver.example/"
						+ parent.owner.wishDetail.getHeadIco();
				ShareHelper shareHelper = new ShareHelper(
						parent.owner.activity);
				// The token is read again from AuthStorage for the post rather than reusing store.
				shareHelper.shareToWeibo(
						AuthStorage
								.getSinaAuthInfo(parent.owner.activity),
						parent.owner.activity, sinaStatus,
						sinaUrl);
			}
		} else {
			// 设置第三方应用标识
			parent.owner.weiboClient = Weibo
					.getInstance(AppConstants.sinaAppKey,
							AppConstants.sinaCallbackUrl);

			parent.owner.shareResultHandler = new SsoHandler(
					parent.owner.activity, parent.owner.weiboClient);
			parent.owner.shareResultHandler
					.authorize(new WishDetailWeiboAuthListener(
							parent.owner));

		}
		dialog.dismiss();
	}	
}
