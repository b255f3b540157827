// Stand-in for the Sina Weibo Android SDK (not the real SDK). There is no Weibo app or server
// behind it: authorize answers with the account set in the system properties weibo.uid,
// weibo.token and weibo.expires_in (seconds), or with onWeiboException when any of them is unset.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, Weibo weibo) {
    }

    public void authorize(WeiboAuthListener listener) {
        String uid = System.getProperty("weibo.uid");
        String token = System.getProperty("weibo.token");
        String expiresIn = System.getProperty("weibo.expires_in");
        if (uid == null || token == null || expiresIn == null) {
            listener.onWeiboException(new WeiboException("no Weibo account set"));
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", token);
        values.putString("expires_in", expiresIn);
        listener.onComplete(values);
    }

    /** authorize has already answered, so there is no result to take here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
