package com.evnoza.profile;

import android.os.Bundle;
import android.widget.Toast;

import com.h.a.a.d_2;
import com.evnoza.uitl.ShareHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import share.auth.token.store.AuthStorage;

class WeiboAuthListener2 implements d_2 {

	final WishDetailFragment activity;

	WeiboAuthListener2(WishDetailFragment activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		Toast.makeText(activity.activity, "取消登录",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Nothing is saved or shared unless accessToken.a() returns true; the uid read from the bundle
	 * is not used further.
	 */
	@Override
	public void a(Bundle bundle) {
		System.out.println("微博认证成功");
		String token = bundle.getString("access_token");
		String expiresIn = bundle.getString("expires_in");
		String uid = bundle.getString("uid");
		final com.h.a.a.a_2 accessToken = new com.h.a.a.a_2(
				token, expiresIn);
		if (accessToken.a()) {
			// save authorized user info
			AuthStorage.save(activity.activity,
					accessToken);

			// The formatted d() value is used only for the log line below.
			SimpleDateFormat dataFormat = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			String date = dataFormat.format(new Date(accessToken
					.d()));

			System.out.println("认证成功: \r\n"
					+ "expires_in: " + expiresIn + "\r\n有效期："
					+ date);
			// 获取发送的微博消息
			String shareContent = activity.wishDetail
					.getContent().trim();
			// Trimmed content over 80 characters keeps only characters 0 to 79; a 100-character
			// wish loses its last 20 before the tag and download note are added.
			if (shareContent.length() > 80) {
				shareContent = "#流星雨# "
						+ activity.wishDetail
								.getContent().trim()
								.substring(0, 80)
						+ "（来自@示例官微 下载地址>>>http://www.app-download.example\u00a0)";
			} else {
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
	public void a(com.h.a.a.h error) {
		Toast.makeText(activity.activity, "登录失败",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(com.h.a.a.i exception) {
		Toast.makeText(activity.activity, "登录失败",
				Toast.LENGTH_LONG).show();
	}
}
