/*
 * Starts third-party sign-in when either login button is clicked. The Sina button builds a Weibo
 * SSO handler and the QQ button a Tencent instance, each stored on MainActivity so its
 * onActivityResult can forward the sign-in result to whichever has been set.
 */
package com.evnoza.app.agreement;

import android.view.View;

import com.evnoza.uitl.AppConstants;
import com.tencent.tauth.Tencent;

class LoginClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    LoginClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sina_login: {
            activity.ssoAuth = com.weibo.sdk.android.Weibo.getInstance(AppConstants.sinaAppKey,AppConstants.sinaCallbackUrl);
            // ssoHandler must stay on the activity; without it, onActivityResult cannot pass the
            // SSO result back and SinaLoginListener never hears of it.
            activity.ssoHandler = new com.weibo.sdk.android.sso.SsoHandler(activity, activity.ssoAuth);
            activity.ssoHandler.authorize(new SinaLoginListener(activity));
            break;
        }
        case R.id.qq_login: {
            // A fresh instance replaces the stored one on every click, so onActivityResult always
            // forwards to the instance that started the last login.
            activity.tencentAuth = Tencent.createInstance(AppConstants.qqAppId, activity.getApplicationContext());         
                     
            // 判断是否继续有效
            if (!activity.tencentAuth.isSessionValid()) {                
                // 请求所有数据
                activity.tencentAuth.login(activity, "all", new QqLoginListener(activity)); 
            }
            else {
                // 注销
                activity.tencentAuth.logout(activity);
            }           
            break;
        }
        default:
            break;
        }
    }
    
};
