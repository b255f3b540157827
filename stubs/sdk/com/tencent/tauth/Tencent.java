// Stand-in for the Tencent QQ Connect SDK (not the real SDK). There is no QQ app or server
// behind it: login answers with the account set in the system properties qq.openid,
// qq.access_token and qq.expires_in (seconds), or with onError when any of them is unset.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private String accessToken;
    private String openId;
    private long expiresTime;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String openId = System.getProperty("qq.openid");
        String token = System.getProperty("qq.access_token");
        String expiresIn = System.getProperty("qq.expires_in");
        if (openId == null || token == null || expiresIn == null) {
            listener.onError(new UiError(-1, "no QQ account set", null));
            return -1;
        }
        setAccessToken(token, expiresIn);
        setOpenId(openId);
        JSONObject response = new JSONObject();
        try {
            response.put("openid", openId);
            response.put("access_token", token);
            response.put("expires_in", expiresIn);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(response);
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresTime = 0;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresTime;
    }

    /** Login has already answered, so there is no result to take here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** expiresIn is in seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** Nothing is sent anywhere: a valid session answers onComplete, any other onError. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (isSessionValid()) {
            listener.onComplete(new JSONObject());
        } else {
            listener.onError(new UiError(-1, "not logged in", null));
        }
    }
}
