// Stand-in for the Sina Weibo Android SDK (not the real SDK).
package com.weibo.sdk.android;

public class Weibo {

    private Weibo() {
    }

    public static Weibo getInstance(String appKey, String redirectUrl) {
        return new Weibo();
    }
}
