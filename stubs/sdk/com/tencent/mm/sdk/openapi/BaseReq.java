// Stand-in for the WeChat open SDK (not the real SDK).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;
}
