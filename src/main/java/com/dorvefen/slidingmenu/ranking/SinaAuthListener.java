package com.dorvefen.slidingmenu.ranking;

import android.os.Bundle;
import android.widget.Toast;

import com.h.a.a.a_2;
import com.h.a.a.d_2;
import com.evnoza.app.agreement.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives the Sina login outcome. Success enables sharing; cancel and both error callbacks only
 * show a toast.
 */
class SinaAuthListener implements d_2 {
	final WriteWishFragment owner;
	SinaAuthListener(WriteWishFragment owner){
		this.owner=owner;
	}
	@Override
	public void a(Bundle values) { // 认证成功
		owner.sinaShareButton.setImageResource(R.drawable.sina1);
		owner.sinaShareEnabled = true;
		// 取得相关信息
		String access_token = values.getString("access_token");
		String expires_in = values.getString("expires_in");// 过期时间
		String uid = values.getString("uid");

		a_2 accessToken = new a_2(access_token, expires_in);
		// The token is handed on and its expiry logged only when a() returns true. The share flag
		// was already set above either way.
		if (accessToken.a()) {
			c.a.a.a.a_2.a(owner.activity, accessToken);
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			// d() is formatted as yyyy/MM/dd HH:mm:ss for the log line only.
			String date = format.format(new Date(accessToken.d()));
			System.out.println("认证成功: \r\n" + "expires_in: " + expires_in
					+ "\r\n有效期：" + date);
			owner.sinaShareEnabled = true;
		}

	}

	@Override
	public void a() {
		Toast.makeText(owner.activity, "取消登录", Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(com.h.a.a.h e) {
		Toast.makeText(owner.activity, "登录失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void a(com.h.a.a.i error) {
		Toast.makeText(owner.activity, "登录失败", Toast.LENGTH_LONG).show();
	}
}
