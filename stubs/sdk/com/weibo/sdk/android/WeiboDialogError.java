// Stand-in for the Sina Weibo Android SDK (not the real SDK).
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
}
