/*
 * Handles replies to the mission list request: codes 1 to 3 show an error toast, and code 4 turns
 * the response headers into list data. The first successful reply creates the adapter and wires
 * the expandable list to it, including a RateGroupExpandListener. Later replies only refresh the
 * items. Other codes are ignored.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.dorvefen.adapter.MissionAdapter;

import java.util.HashMap;
import java.util.List;

class RateListHandler extends Handler {
    final MissionFragment fragment;

    RateListHandler(MissionFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 2:
                // Code 2 shows the no-network message; codes 1 and 3 both show the generic network
                // error.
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
                HashMap headers = responseData.getHeaders();
                List data = fragment.getData1(headers);
                // On the first reply, the data goes to setItems even when it is null or empty. On
                // later replies, null or empty data keeps the current items instead of clearing
                // the list.
                if (fragment.adapter == null) {
                    fragment.adapter = new MissionAdapter(fragment.getActivity());
                    fragment.adapter.setItems(data);
                    fragment.adapter.setHandler(fragment.loadHandler);
                    fragment.missionList.setVerticalScrollBarEnabled(false);
                    fragment.missionList.setOnTouchListener(fragment.touchListener);
                    fragment.missionList.setAdapter(fragment.adapter);
                    fragment.missionList.setDivider(null);
                    fragment.missionList.setOnGroupExpandListener(new RateGroupExpandListener(this));
                } else if (data != null) {
                    if (data.size() != 0) {
                        fragment.adapter.setItems(data);
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
                break;
        }

    }


}
