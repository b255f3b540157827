/*
 * Shows and hides MainActivity's loading dialog on request. Messages 1 and 3 open the loading
 * dialog and keep it in loginDialog, and message 2 closes it if it is showing. The login listeners
 * send 1 before a request, and NetworkHandler sends 2 for every reply.
 */
package com.evnoza.app.agreement;

import android.os.Handler;
import android.os.Message;

import com.evnoza.shower.dialog.DialogUtil;

class LoginDialogHandler extends Handler {
    
    final MainActivity activity;
    
    LoginDialogHandler(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            activity.loginDialog = DialogUtil.showLoadingDialog(activity, "正在登录,请稍后...", false);
            break;
        }
        case 2: {
            // The null check covers a 2 that arrives before any dialog was shown.
            if (activity.loginDialog != null && activity.loginDialog.isShowing()) {
                activity.loginDialog.dismiss();
            }            
            break;
        }
        case 3: {
            activity.loginDialog = DialogUtil.showLoadingDialog(activity, "正在登录,请稍后...", false);
            break;
        }
        
        default:
            break;
        }
        
        
    }

};
