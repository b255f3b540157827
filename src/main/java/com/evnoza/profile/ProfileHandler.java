/*
 * Receives the owned-props reply submitted in ChooseGiftFragment.onActivityCreated. For what 4 it
 * stores the StatsInfo only when its state is 1000, and showGiftDialog reads its count for the VIP
 * discount. A reply in any other state is dropped with no message, while what 1, 2 and 3 toast
 * network errors.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.StatsInfo;

class ProfileHandler extends Handler {
    final ChooseGiftFragment fragment;
    ProfileHandler(ChooseGiftFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 4:
            ResponseData rspData=(ResponseData)msg.obj;
            StatsInfo stats=rspData.getStatsInfo();
            if(stats!=null&&stats.getState()==1000){
            	fragment.userProfile=stats;
            }
            break;
        case 1:
            Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
            break;
        case 3:
            Toast.makeText(fragment.activity, R.string.net_err, 2000).show();
            break;
        case 2:
        	Toast.makeText(fragment.activity, R.string.no_avilable_net, 2000).show();
            break;
        default:
            break;
        }
    }
}
