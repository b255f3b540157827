// Stand-in for the Sina Weibo Android SDK (not the real SDK). Nothing is posted anywhere: a valid
// token answers onComplete with "{}", any other token onError.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI {

    private final Oauth2AccessToken token;

    public StatusesAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        answer(listener);
    }

    public void upload(String content, String file, String lat, String lon, RequestListener listener) {
        answer(listener);
    }

    public void uploadUrlText(String content, String url, String lat, String lon, RequestListener listener) {
        answer(listener);
    }

    private void answer(RequestListener listener) {
        if (token != null && token.isSessionValid()) {
            listener.onComplete("{}");
        } else {
            listener.onError(new WeiboException("token missing or expired"));
        }
    }
}
