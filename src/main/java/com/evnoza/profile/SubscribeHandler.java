/*
 * Handles the subscription-count reply for PropNoticeFragment. It first asks progressHandler to
 * hide the loading dialog, then toasts on codes 1 to 3. On code 4 with state 1000 it writes the
 * subscribed and remaining counts to takeCountText.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.PagingInfo;

class SubscribeHandler extends Handler {
    final PropNoticeFragment owner;

    SubscribeHandler(final PropNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.progressHandler.sendEmptyMessage(2);
        switch (msg.what) {
            case 1:
                Toast.makeText(owner.activity, R.string.net_err,
                        2000).show();
                break;
            case 2:
                Toast.makeText(owner.activity, R.string.no_avilable_net,
                        2000).show();
                break;
            case 3:
                Toast.makeText(owner.activity, R.string.net_err,
                        2000).show();
                break;
            case 4:
                ResponseData data = (ResponseData) msg.obj;
                PagingInfo re = data.getPagingInfo();
                // A null PagingInfo leaves takeCountText unchanged.
                if (re != null) {
                    if (re.getState() == 1000) {
                        // The subscribed count is pageSize minus pageIndex and the remaining count
                        // is pageIndex; for example, pageSize 10 and pageIndex 3 show 7 subscribed
                        // and 3 still available.
                        owner.takeCountText.setText("你已订阅"
                                + (re.getPageSize() - re.getPageIndex()) + "人"
                                + "，还可以订阅" + re.getPageIndex() + "人");

                    } else {
                        // Any other state shows the server's content text instead of updating the
                        // count.
                        Toast.makeText(owner.activity, re.getContent(),
                                2000).show();
                    }

                }
                break;
        }
    }

}
