/*
 * Receives QQ login results from the Tencent SDK. On success it pulls the token, expiry and open
 * id from the JSON and saves them through AuthStorage. It then shows the loading dialog and
 * submits a RequestTask carrying them, handing it networkHandler, the handler whose code 4 reads
 * the login reply. Cancel dismisses progressDialog and an error shows a toast.
 */
package com.evnoza.app.agreement;

import android.widget.Toast;

import com.evnoza.net.RequestMonitor;
import com.evnoza.net.RequestTask;
import com.evnoza.vip.model.OpenLoginData;
import com.evnoza.uitl.AppConstants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    
    final MainActivity activity;
    
    QqLoginListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onCancel() {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(activity.getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
       
    }

    @Override
    public void onComplete(JSONObject json) {
        // Both start null, and a JSONException stops the reads where it occurs. If expires_in is
        // missing, openid is never read, openId stays null and no request is sent.
        String accessToken = null;
        String openId = null;
        
        try {
            accessToken = json.getString("access_token");
            String expireIn = json.getString("expires_in");
            openId = json.getString("openid");
            com.weibo.sdk.android.Oauth2AccessToken token = new com.weibo.sdk.android.Oauth2AccessToken(accessToken, expireIn);
            
            share.auth.token.store.AuthStorage.save(activity, token, openId, expireIn);
               
        } catch (JSONException e) {
            e.printStackTrace();
        }
    
        
        
        if (accessToken != null && openId != null) {
            activity.dialogHandler.sendEmptyMessage(1);
            // The open id goes in the nick-name field, the token in the avatar field and "2" in
            // the user id; SinaLoginListener puts "1" there.
            OpenLoginData userInfo = new OpenLoginData();
            userInfo.setNickName(openId);
            userInfo.setUserId("2");
            userInfo.setAvatar(accessToken);
            userInfo.setLevel(AppConstants.vender);
            
            RequestTask getSinaUserInfoTask = new RequestTask(activity, activity.networkHandler, userInfo, "https://api.example/app.php/User/opens_user", 22);
            RequestMonitor.getInstance().submit(getSinaUserInfoTask, 1);
            
        }
       
    }

};
