// Stand-in for the WeChat open SDK (not the real SDK).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {

        public WXMediaMessage message;
        /** 0 = chat, 1 = Moments. */
        public int scene;
    }
}
