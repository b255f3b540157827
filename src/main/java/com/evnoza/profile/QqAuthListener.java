package com.evnoza.profile;

import com.h.a.a.a_2;
import com.evnoza.app.agreement.R;
import com.tencent.tauth.c_2;
import com.tencent.tauth.e;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ login callbacks. Cancel and error only show a message; success turns QQ sharing on and stores
 * the token.
 */
class QqAuthListener implements c_2 {
	final MessageEditFragment owner;
	public QqAuthListener(MessageEditFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a() {
		MessageEditFragment.showAuthMessage(owner, "onCancel", "");
	}

	@Override
	public void a(e error) {
		MessageEditFragment.showAuthMessage(owner, "onError:",
				"code:" + error.a + ", msg:" + error.b + ", detail:"
						+ error.c);
	}

	@Override
	public void a(JSONObject response) {
		// The flag and icon are set before parsing, so they stay set if parsing fails.
		owner.qqShared = true;
		owner.qqShareButton.setBackgroundResource(R.drawable.qq1);
		// If access_token, expires_in or openid is missing, a JSONException is thrown. It is only
		// logged, and nothing is stored.
		try {
			String token = response.getString("access_token");
			String expires = response.getString("expires_in");
			String openId = response.getString("openid");
			
			a_2 qqAuth = new a_2(token, expires);
			c.a.a.a.a_2.a(owner.activity, qqAuth, openId, expires);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
