/*
 * Handles the official-activity list reply for OfficialActivityFragment. Codes 1 and 3 toast a
 * network error and code 2 toasts the no-network text. Code 4 carries a ResponseData whose TagList
 * is read: state 1000 stores and shows the list, and any other state toasts the server's content
 * text.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.adapter.OfficialActivityAdapter;
import com.evnoza.app.agreement.R;
import com.evnoza.model.ActivityItem;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.TagList;

class OfficialListHandler extends Handler {
    final OfficialActivityFragment fragment;

    OfficialListHandler(final OfficialActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The hide is sent before the switch, so the loading dialog closes on every reply code,
        // including codes the switch does not handle.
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
                TagList re = data.getTagList();
                // A null TagList is ignored beyond closing the dialog.
                if (re != null) {
                    if (re.getState() == 1000) {
                        // Stored even when the list is empty, because OfficialItemClickListener
                        // indexes officialItems by row position.
                        fragment.officialItems = re.getList();
                        // An empty list sets no adapter, so any adapter that was set earlier stays
                        // on screen.
                        if (re.getList().size() > 0) {
                            System.out.println(((ActivityItem) re.getList().get(0))
                                    .getActName());
                            OfficialActivityAdapter adapter = new OfficialActivityAdapter(
                                    fragment.activity, re.getList());
                            fragment.officialList.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(fragment.activity,
                                re.getContent(), 2000)
                                .show();
                    }

                }
                break;

        }

    }
}
