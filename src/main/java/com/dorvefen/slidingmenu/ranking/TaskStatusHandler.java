/*
 * Handles the status reply: codes 1 to 3 show an error toast, and code 4 maps the numeric status
 * onto the fragment's threshold tables. The chosen threshold becomes currentIndex, which
 * RateGroupExpandListener later uses as the applaud range. Both entries of the shared static
 * selectedNames are rebuilt from string resources. Code 4 then always submits a follow-up status
 * request, which refreshHandler answers.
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

class TaskStatusHandler extends Handler {

    final MissionFragment fragment;

    TaskStatusHandler(MissionFragment owner) {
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

                // A status below the last threshold is matched against consecutive threshold
                // pairs. A status at or above the last threshold takes the last entries of both
                // tables: with a last threshold of 100, a status of 120 picks 100.
                if (status < fragment.powerThresholds[fragment.powerThresholds.length - 1]) {
                    for (int i = 0; i < fragment.powerThresholds.length; i++) {
                        // Index 0 has no lower neighbour, so the scan starts with the pair at
                        // indexes 0 and 1. The first matching pair wins; if none matches,
                        // currentIndex and selectedNames keep their earlier values.
                        if (i > 0) {
                            if (fragment.evaluateExclusivity(status, fragment.powerThresholds[i - 1], fragment.powerThresholds[i])) {
                                fragment.currentIndex = fragment.powerThresholds[i];
                                MissionFragment.selectedNames[0] = fragment.getString(R.string.getev) + fragment.powerThresholds[i] + fragment.getString(R.string.evaluate1);
                                MissionFragment.selectedNames[1] = fragment.linearThresholds[i] + fragment.getString(R.string.getgold);
                                break;
                            }
                        }
                    }
                } else {
                    fragment.currentIndex = fragment.powerThresholds[fragment.powerThresholds.length - 1];
                    MissionFragment.selectedNames[0] = fragment.getString(R.string.getev) + fragment.powerThresholds[fragment.powerThresholds.length - 1] + fragment.getString(R.string.evaluate1);
                    MissionFragment.selectedNames[1] = fragment.linearThresholds[fragment.linearThresholds.length - 1] + fragment.getString(R.string.getgold);
                }
                RequestTask request = new RequestTask(fragment.activity, fragment.refreshHandler, AppConstants.helpTypeCode, "http://www.appserver.example/app.php/Task/status_task", 42);
                RequestMonitor.getInstance().submit(request, 1);
                break;
        }

    }
}
