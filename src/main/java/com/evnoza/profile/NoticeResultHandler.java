/*
 * Handles the reply to a request that toggles the profile's remind setting. Code 4 carries a
 * ResponseData, and on state 1000 the handler switches isSelfFlag, the user's remind value and the
 * button text together, so all three stay in step for the next toggle.
 */
package com.evnoza.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.net.ResponseData;
import com.evnoza.response.been.RegCheckNumResponse;

class NoticeResultHandler extends Handler {
    final PersonalProfileFragment profile;

    NoticeResultHandler(PersonalProfileFragment personalProfileFragment) {
        this.profile = personalProfileFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Codes 1 and 3 show the network error string and code 2 the no-network string; any other
        // code is ignored.
        switch (message.what) {
            case 1:
                Toast.makeText(this.profile.activity, R.string.net_err, 2000).show();
                return;
            case 2:
                Toast.makeText(this.profile.activity, R.string.no_avilable_net, 2000).show();
                return;
            case 3:
                Toast.makeText(this.profile.activity, R.string.net_err, 2000).show();
                return;
            case 4:
                RegCheckNumResponse checkNumResponse = ((ResponseData) message.obj).getResult();
                if (checkNumResponse != null) {
                    if (checkNumResponse.getState() == 1000) {
                        // Example: with isSelfFlag false and remind 0, a success sets remind 1,
                        // the flag to true and the cancel text, and the next success reverses all
                        // three.
                        if (!this.profile.isSelfFlag) {
                            this.profile.remindOnlineView.setText("取消上线提醒");
                            this.profile.userInfo.setRemind(1);
                            this.profile.isSelfFlag = true;
                        } else {
                            this.profile.remindOnlineView.setText("上线通知");
                            this.profile.userInfo.setRemind(0);
                            this.profile.isSelfFlag = false;
                        }
                        Toast.makeText(this.profile.activity, checkNumResponse.getContent(), 2000).show();
                        return;
                    }
                    // A state other than 1000 only shows the server's content text and leaves the
                    // flag alone; a null result shows nothing.
                    Toast.makeText(this.profile.activity, checkNumResponse.getContent(), 2000).show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
