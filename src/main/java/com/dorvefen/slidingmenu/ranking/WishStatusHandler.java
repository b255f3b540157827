/*
 * Handles the wish request reply: codes 1 to 3 show an error toast. Code 4 submits a fresh status
 * request, answered by the fragment's refreshHandler, so the mission status reloads after each
 * successful wish call.
 */
package com.dorvefen.slidingmenu.ranking;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.net.ResponseData;
import com.evnoza.uitl.AppConstants;

class WishStatusHandler extends Handler {


    final MissionFragment fragment;

    WishStatusHandler(MissionFragment owner) {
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
                // This is the same status request that TaskStatusHandler sends after updating the
                // thresholds.
                RequestTask request = new RequestTask(fragment.activity, fragment.refreshHandler, AppConstants.helpTypeCode, "http://www.appserver.example/app.php/Task/status_task", 42);
                RequestMonitor.getInstance().submit(request, 1);
                break;
        }

    }

}
