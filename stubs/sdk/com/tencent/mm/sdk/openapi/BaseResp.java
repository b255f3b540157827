// Stand-in for the WeChat open SDK (not the real SDK).
package com.tencent.mm.sdk.openapi;

public class BaseResp {

    /** 0 = sent. */
    public int errCode;
}
