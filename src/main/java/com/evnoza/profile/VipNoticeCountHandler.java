/*
 * Handles the VIP notice count reply for VipPropFragment. It hides the shared loading dialog,
 * toasts on codes 1 to 3, and on code 4 with state 1000 writes the subscribed and remaining counts
 * into remindCountText. Any other state toasts the server text.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.PagingInfo;

class VipNoticeCountHandler extends Handler {
    final VipPropFragment fragment;

    VipNoticeCountHandler(final VipPropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // VipPropFragment waits on two replies behind one dialog; whichever reply arrives first
        // closes it, and the later hide finds it no longer showing.
        fragment.progressHandler.sendEmptyMessage(2);
        switch (msg.what) {
            case 1:
                Toast.makeText(fragment.activity, R.string.net_err,
                        2000).show();
                break;
            case 2:
                Toast.makeText(fragment.activity, R.string.no_avilable_net,
                        2000).show();
                break;
            case 3:
                Toast.makeText(fragment.activity, R.string.net_err,
                        2000).show();
                break;
            case 4:
                ResponseData data = (ResponseData) msg.obj;
                PagingInfo re = data.getPagingInfo();
                // A null PagingInfo changes nothing beyond closing the dialog.
                if (re != null) {
                    if (re.getState() == 1000) {
                        // Subscribed is pageSize minus pageIndex and remaining is pageIndex; for
                        // example, pageSize 5 and pageIndex 5 show 0 subscribed and 5 still
                        // available.
                        fragment.remindCountText.setText("你已订阅"
                                + (re.getPageSize() - re.getPageIndex())
                                + "人，还可以订阅" + re.getPageIndex() + "人");
                    } else {
                        Toast.makeText(fragment.activity, re.getContent(),
                                2000).show();
                    }

                }


                break;

        }

    }


}
