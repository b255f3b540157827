// Stand-in for the WeChat open SDK (not the real SDK). There is no WeChat app behind it:
// isWXAppInstalled is the system property wechat.installed ("true" = installed), sendReq keeps
// the request, and the next handleIntent answers it with errCode 0 (sent).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

    private static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return Boolean.getBoolean("wechat.installed");
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (lastReq == null) {
                    return false;
                }
                lastReq = null;
                BaseResp resp = new BaseResp();
                resp.errCode = 0;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
