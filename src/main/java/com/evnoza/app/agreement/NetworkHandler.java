/*
 * Handles the reply to an open-platform login request on the main thread. Every message first
 * tells dialogHandler to close the loading dialog. Codes 1 to 3 then show a network toast, and
 * code 4 reads the ResponseData. A login state of 1102 opens PersonalInfoActivity with the
 * open-login data and ends MainActivity, 1000 saves the user info and starts LoginTask, and any
 * other state shows the reply's content text.
 */
package com.evnoza.app.agreement;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evnoza.net.ResponseData;
import com.evnoza.response.been.UserLoginInfo;
import com.evnoza.shower.activity.PersonalInfoActivity;
import com.evnoza.uitl.CommonUtils;

class NetworkHandler extends Handler {
    
    final MainActivity activity;
    
    NetworkHandler(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Sent before the switch, so the dialog closes for every code, including unknown ones.
        activity.dialogHandler.sendEmptyMessage(2);
        switch (msg.what) {
            case 1: {
                Toast.makeText(activity, R.string.net_err, 2000).show();
                break;
            }
            case 2: {
                Toast.makeText(activity, R.string.no_avilable_net, 2000).show();
                break;
            }
            case 3: {
                Toast.makeText(activity, R.string.net_err, 2000).show();
                break;
            }
            case 4: {
                // For code 4, msg.obj must be a ResponseData. A null loginInfo leaves the screen
                // unchanged, apart from the closed dialog.
                ResponseData response = (ResponseData) msg.obj;
                UserLoginInfo loginInfo = response.getUserLoginInfo();
                if (loginInfo != null) {
                    if (loginInfo.getState() == 1102) {
                        Intent infoIntent = new Intent(activity,
                                PersonalInfoActivity.class);
                        infoIntent.putExtra("opens", loginInfo.getOpens());
                        infoIntent.putExtra("openId", loginInfo.getOpenId());
                        infoIntent.putExtra("opentak", loginInfo.getOpenToken());
                        activity.startActivity(infoIntent);
                        // finish removes the login screen from the back stack, so Back from
                        // PersonalInfoActivity does not return to it.
                        activity.finish();
                    } else if (loginInfo.getState() == 1000) {
                        CommonUtils.saveUserInfo(activity, loginInfo);
                        new LoginTask(activity, loginInfo.getUserId()).execute();
                    } else {
                        Toast.makeText(activity, loginInfo.getContent(), 2000)
                                .show();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
    
};
