/*
 * Hosts the start screen and the shared state its helper classes work on. onCreate binds the
 * views, sets the background, wires both login buttons to LoginClickListener and starts LoadTask.
 * LoadTask's chain ends in AnimationHandler, which either logs in with a saved id or slides in the
 * login form. Weibo and QQ results come back through onActivityResult and their listeners, which
 * send requests whose replies NetworkHandler handles while LoginDialogHandler shows and hides the
 * loading dialog. The handlers and listeners read and write the package-private fields here
 * directly.
 */
package com.evnoza.app.agreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evnoza.database.MessageDatabase;
import com.evnoza.app.NetworkUtils;
import com.evnoza.map.LocationHelper;
import com.evnoza.map.ScreenSize;
import com.evnoza.shower.service.StartReceiver;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.BitmapUtil;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.SettingsStore;
import com.tencent.tauth.Tencent;

public class MainActivity extends Activity{
   
    /**
     * Package-private so AnimationHandler can slide it in and make it visible when no saved user
     * id exists.
     */
    LinearLayout loginLayout;
    
    private FrameLayout startFrame;
    
    private RelativeLayout rootLayout;
    
    private ImageView gifStarter;
    
    private Button qqLoginButton;
    
    private Button sinaLoginButton;
    
    /**
     * 启动动画
     */
    private AnimationDrawable frameAnimation = null;
    
    /**
     * Set by LoginDialogHandler on messages 1 and 3 and dismissed by it on message 2.
     */
    AlertDialog loginDialog;
    
    com.weibo.sdk.android.Weibo ssoAuth;
    
    /**
     * Created by LoginClickListener on a Sina click and read by onActivityResult.
     */
    com.weibo.sdk.android.sso.SsoHandler ssoHandler;
    
    /**
     * Receives login replies; each message it handles also tells dialogHandler to close the
     * loading dialog.
     */
    Handler networkHandler = new NetworkHandler(this);
    
    Handler animationHandler = new AnimationHandler(this);
    
    View.OnClickListener clickListener = new LoginClickListener(this);
   
    private final int stepOne = 1;
    private final int stepTwo = 2;
    private final int stepThree = 3;
    /**
     * Created in onCreate; QqLoginListener dismisses it when QQ login is cancelled.
     */
    Dialog progressDialog;
    Handler dialogHandler = new LoginDialogHandler(this);
    
    /**
     * Set by LoginClickListener on a QQ click and used by onActivityResult.
     */
    Tencent tencentAuth;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each SDK gets the result only once its button has created it; after both buttons were
        // used, both receive every result.
        if( ssoHandler != null ){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (tencentAuth != null) {
            tencentAuth.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        gifStarter = (ImageView) findViewById(R.id.gif_starter);
        loginLayout = (LinearLayout) findViewById(R.id.login);
        startFrame = (FrameLayout) findViewById(R.id.start_fram);
        
        sinaLoginButton = (Button) findViewById(R.id.sina_login);
        qqLoginButton = (Button) findViewById(R.id.qq_login);
        
        rootLayout = (RelativeLayout) findViewById(R.id.main);
        Bitmap b = BitmapUtil.decodeResource(this, R.drawable.login_bg);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(b);
        rootLayout.setBackgroundDrawable(bitmapDrawable);        
        
        sinaLoginButton.setOnClickListener(clickListener);
        qqLoginButton.setOnClickListener(clickListener);  
        
        progressDialog = new ProgressDialog(this);
        LoadTask loadTask = new LoadTask(this);
        loadTask.execute();
        
        // Stores the screen size in the static ScreenSize.size so code outside this activity can
        // read it.
        ScreenSize.size = LocationHelper.getScreenSize(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    /**
     * Does its work once per user id. A boolean in the "FRIST_lOGIN_INFO" preferences, keyed by
     * the id and false by default, records whether the welcome data was written. On the first call
     * it inserts three system messages, sets the flag, may raise the stored push count by 3 and
     * sets the secretary setting to 1. Later calls for the same id do nothing.
     */
    void showFirstLoginTasks(String userId) {
        SharedPreferences preferences = getSharedPreferences("FRIST_lOGIN_INFO", Context.MODE_PRIVATE);
        boolean firstLogin = preferences.getBoolean(userId, false);
        if (!firstLogin) {
            MessageDatabase database = new MessageDatabase(this); 
            // The three inserts share the user id in the first three slots and the current time as
            // "MM-dd HH:mm", and differ in their fifth string and message text.
            database.insert(userId,
                            userId,
                            userId,
                            "iSysFromSys", 
                            "frist_login", 
                            "", 
                            "\u6b22\u8fce\u52a0\u5165\u6d41\u661f\u96e8\uff0c\u8d76\u5feb\u5b8c\u5584\u8d44\u6599\uff0c\u505a\u4e00\u4e2a\u6709\u771f\u76f8\u7684\u65b0\u4eba\u5427\uff01", 
                            "", 
                            CommonUtil.getTime("MM-dd HH:mm"),
                            0,
                            0);
            
            database.insert(userId,
                    userId,
                    userId,
                    "iSysFromSys", 
                    "frist_task", 
                    "", 
                    "\u9a6c\u4e0a\u53bb\u8d4f\u91d1\u4efb\u52a1\u9886\u53d6\u514d\u8d39\u9886\u91d1\u5e01\u5427\u3002\u9001\u7ed9\u4f60\u5fc3\u4e2d\u7684\u90a3\u4e2a\u5e05\u54e5\u7f8e\u5973\uff0c\u5f00\u542f\u4e13\u5c5e\u4e8e\u4f60\u4eec\u7684\u7f18\u5206\u5927\u95e8\u3002", 
                    "", 
                    CommonUtil.getTime("MM-dd HH:mm"),0,0);
            
            database.insert(userId,
                    userId,
                    userId,
                    "iSysFromSys", 
                    "frist_wish",
                    "", 
                    "\u5feb\u5feb\u53d1\u4e2a\u613f\u671b\uff0c\u5199\u4e0b\u4f60\u60f3\u8981\u652f\u6301\u7684money,\u5b9e\u73b0\u540e\u53bb\u5151\u6362\u73b0\u91d1\uff0c\u4e00\u5b9a\u4f1a\u6709\u90a3\u4e2aTA\u6765\u5e2e\u4f60\u5b9e\u73b0\u3002",
                    "", 
                    CommonUtil.getTime("MM-dd HH:mm"),0,0);
            
            // The flag is set only after the three inserts, and commit writes it synchronously
            // before the count changes.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(userId, true);
            editor.commit(); 
            
            // The +3 matches the three messages just inserted: a stored count of 2 under userId +
            // "push_message_system" becomes 5, and a missing count becomes 3.
            if (hasPushQuota()) {
                SharedPreferences preferencesNumberPush = getSharedPreferences("push_number_name", Context.MODE_PRIVATE);
                String systemName = userId + "push_message_system";     
                int value = preferencesNumberPush.getInt(systemName, 0);
                value = value + 3;
                SharedPreferences.Editor numberEditor = preferencesNumberPush.edit();
                numberEditor.putInt(systemName, value);
                numberEditor.commit();
            }
            
            SettingsStore store = new SettingsStore(this);
            store.setSecretary(1);            
        }      
    }
    
    /**
     * True when the stored message setting for AppConstants.helpTypeCode is anything other than 0.
     */
    private boolean hasPushQuota() {
        SettingsStore store = new SettingsStore(MainActivity.this);
        int result = store.getMessageSetting(AppConstants.helpTypeCode);
        return (result != 0);
    }
    
    /**
     * Without a network connection, only StartReceiver gets an explicit broadcast. With a
     * connection, three implicit broadcasts go out in order: connection init, chat data init, then
     * push online.
     */
    final void notifyReceivers() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            Intent intent = new Intent(this, StartReceiver.class);
            intent.setAction("com.yueba.receiver_start");
            sendBroadcast(intent);
        }
        else {           
            Intent intent = new Intent();
            intent.setAction("com.yueba.meteorshower_connection_init");
            sendBroadcast(intent);
            
            Intent intentDataInit = new Intent();
            intentDataInit.setAction("com.yueba.meteorshower_chat_data_init");
            sendBroadcast(intentDataInit);  
            
            Intent intentPush  = new Intent();
            intentPush.setAction("com.yueba.meteorshower_connection_push_online");                
            sendBroadcast(intentPush); 
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
