/*
 * Handles the rating request reply: codes 1 to 3 show an error toast, and code 4 parses the
 * message body as an integer, selects that group in the fragment's adapter and redraws it. It
 * relies on selectedKey being set by the expand listener and adapter by the list handler.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;

class ScoreHandler extends Handler {
    final MissionFragment fragment;

    ScoreHandler(MissionFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
                break;
            case 1:

                Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
                break;
            case 3:
                Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
                break;
            case 4:

                ResponseData responseData = (ResponseData) msg.obj;
                int status = Integer.parseInt(responseData.getMessage());
                if (fragment.selectedKey.equals("applaud")) {
                    fragment.adapter.setSelectedGroup(status);
                } else {
                    int status1 = status;
                    // Non-applaud results are capped: a status of 7 selects group 5, and a status
                    // of 3 selects group 3. Applaud results are used as they are.
                    if (status >= 5) {
                        status1 = 5;
                    }
                    fragment.adapter.setSelectedGroup(status1);

                }

                fragment.adapter.notifyDataSetChanged();
                break;
        }

    }

}
