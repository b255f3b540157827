/*
 * Handles the VIP notice list reply for VipPropFragment. It closes the loading dialog, toasts on
 * codes 1 to 3, and on code 4 with state 1000 stores the list in notices and shows it in
 * remindList through an OnlineRemindAdapter. The list view's height is then set to fit its rows.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.adapter.OnlineRemindAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.ListResult;
import com.evnoza.uitl.ListViewUtil;

class VipNoticeListHandler extends Handler {
    final VipPropFragment fragment;

    VipNoticeListHandler(final VipPropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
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
                ListResult re = data.getListResult();
                // A null ListResult, or any state other than 1000, shows nothing beyond closing
                // the dialog; unlike the count handler, there is no toast.
                if (re != null) {
                    if (re.getState() == 1000) {
                        // NoticeItemClickListener reads notices by row position, so the adapter is
                        // given this same list.
                        fragment.notices = re.getList();
                        // Unlike OfficialListHandler, the adapter is replaced even when the list
                        // is empty.
                        OnlineRemindAdapter mOnlineRemindAdapter = new OnlineRemindAdapter(
                                fragment.activity, re.getList(), 0, fragment.overTime, fragment.imageLoader);
                        fragment.remindList.setAdapter(mOnlineRemindAdapter);
                        // Called only after the new adapter is attached to remindList.
                        ListViewUtil.setListViewHeight(fragment.remindList);
                    }
                }
                break;

        }

    }

}
