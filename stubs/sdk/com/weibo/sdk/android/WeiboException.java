// Stand-in for the Sina Weibo Android SDK (not the real SDK).
package com.weibo.sdk.android;

public class WeiboException extends Exception {

    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(Exception cause) {
        super(cause);
    }
}
