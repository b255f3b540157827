/*
 * Receives results that the SDK passes in through an Intent, shows a short message for the result
 * code, then closes itself. Both onCreate and onNewIntent hand the current Intent to
 * api.handleIntent, which calls back onReq or onResp on this activity.
 */
package com.evnoza.app.agreement.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate, which has to run before onNewIntent can use it.
     */
    private IWXAPI api;

    private final String appId = "YOUR_WX_APP_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, appId, false);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new Intent so later getIntent calls return it rather than the starting one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }


    @Override
    public void onResp(BaseResp resp) {
        String result = "";
        // Each of the three listed codes selects its own fixed message; any other code shows
        // errcode_unknown.
        switch (resp.errCode) {
            case 0:
                result = "\u5206\u4eab\u6210\u529f";
                break;
            case -2:
                result = "\u53d6\u6d88\u5206\u4eab";
                break;
            case -4:
                result = "\u8ba4\u8bc1\u5931\u8d25";
                break;
            default:
                result = "errcode_unknown";
                break;
        }
        Toast.makeText(this, result, 1000)
                .show();
        // Finishes after every response, unknown codes included.
        this.finish();
    }


}
