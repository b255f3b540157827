/*
 * Receives Weibo sign-in results. On success it reads the token, expiry and uid from the Bundle,
 * saves the token through AuthStorage and asks dialogHandler to show the loading dialog. It then
 * submits a RequestTask with networkHandler, as QqLoginListener does, but with "1" as the user id
 * value. Cancel, a dialog error and an SDK exception each show a toast.
 */
package com.evnoza.app.agreement;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.WeiboAuthListener;
import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.OpenLoginData;
import com.evnoza.uitl.AppConstants;

class SinaLoginListener implements WeiboAuthListener {
    
    final MainActivity activity;
    
    SinaLoginListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel() {
        Toast.makeText(activity.getApplicationContext(), "取消登录", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(Bundle values) {
        String accessToken = values.getString("access_token");
        String expireIn = values.getString("expires_in");
        String uuid = values.getString("uid");
        System.out.println("sinaID" + uuid);
        com.weibo.sdk.android.Oauth2AccessToken token = new com.weibo.sdk.android.Oauth2AccessToken(accessToken, expireIn);
        // 保存token
        share.auth.token.store.AuthStorage.save(activity, token);
        // The dialog is opened before the request is submitted; NetworkHandler closes it when any
        // reply message arrives.
        activity.dialogHandler.sendEmptyMessage(1);
        
        // The uid goes into the nick-name field and the token into the avatar field, with the same
        // 22 and 1 as the QQ path.
        OpenLoginData userInfo = new OpenLoginData();
        userInfo.setNickName(uuid);
        userInfo.setUserId("1");
        userInfo.setAvatar(accessToken);
        userInfo.setLevel(AppConstants.vender);
        
        RequestTask getSinaUserInfoTask = new RequestTask(activity, activity.networkHandler, userInfo, "https://api.example/app.php/User/opens_user", 22);
        RequestMonitor.getInstance().submit(getSinaUserInfoTask, 1);
    }
    
    @Override
    public void onError(com.weibo.sdk.android.WeiboDialogError e) {
        Toast.makeText(activity.getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWeiboException(com.weibo.sdk.android.WeiboException e) {        
        Toast.makeText(activity.getApplicationContext(),  "登录失败", Toast.LENGTH_LONG).show();
    }
    
};
