/*
 * Decides, once message 1 arrives, whether the start screen logs in silently or shows the login
 * form. If the saved user info holds a user id, a LoginTask for that id runs. Otherwise
 * MainActivity's loginLayout slides down into view. PostRunnable sends the message after LoadTask
 * finishes.
 */
package com.evnoza.app.agreement;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.evnoza.response.been.UserLoginInfo;
import com.evnoza.uitl.CommonUtils;

class AnimationHandler extends Handler {
    
    final MainActivity activity;
    
    AnimationHandler(MainActivity activity) {
        this.activity = activity;
    }

    void showLoginForm() {
        UserLoginInfo info = CommonUtils.getUserInfo(activity);
        // TextUtils.isEmpty treats null and "" alike, so a missing id also leads to the login
        // form.
        if (!TextUtils.isEmpty(info.getUserId())) {
            new LoginTask(activity, info.getUserId()).execute();
        }
        else {           
            // Y moves from -1 to 0 of the layout's own height, so it starts one full height above
            // its place and slides down over 500 ms.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(500);
            activity.loginLayout.setAnimation(animation);
            activity.loginLayout.setVisibility(View.VISIBLE);           
        }        
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            showLoginForm();
            break;
        }
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
