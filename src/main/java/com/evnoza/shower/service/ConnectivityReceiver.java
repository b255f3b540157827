/*
 * Dispatches the broadcasts that ListenerService registers for onto that service. These cover
 * connection setup, a post made when going online, cache clearing, opening the main screen from a
 * notification, showing the gift evaluation popup, and a session refresh when the network comes
 * back. Each branch acts only on the service reference passed in at construction. The service
 * registers this receiver in onCreate and unregisters it in onDestroy.
 */
package com.evnoza.shower.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evnoza.app.AppState;
import com.evnoza.app.GiftEvaluatePopup;
import com.evnoza.database.GiftEvaluateDatabase;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.List;

class ConnectivityReceiver extends BroadcastReceiver{
	
	final ListenerService service;
	
	ConnectivityReceiver(ListenerService service){
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	
		// A null intent or action is ignored rather than matched against any branch.
		if(intent == null){
			return;
		}
		
		String action = intent.getAction();
		
		if(action == null){
			return;
		}
		
// 初始化连接 ‖ groupChatCacheDB.deleteAllData() ‖ 初始化PushManager ‖ 注册消息监听(XMPP) ‖
		
		if ("com.yueba.meteorshower_connection_init".equals(action)) {
			
			service.initConnection2();
		
// 上线时提交 attentions 请求
			
		} else if("com.yueba.meteorshower_connection_push_online".equals(action)){
			
			new AttentionsTask(service).execute("http://www.app-server.example:9090/plugins/attentions/attentions");
			
// 清除临时文件 ‖
			
		} else if("com.yueba.meteorshower_chat_data_init".equals(action)){
			
			service.clearCaches();
			
// 点击通知后进入app ‖
			
		} else if("com.yueba.meteorshower_notification_message".equals(action)){
			
			Bundle extras = intent.getExtras();
			
			SharedPreferences pushContent = service.getSharedPreferences("push_number_notification",
					Context.MODE_PRIVATE);
			
			SharedPreferences.Editor edit = pushContent.edit();
			
			// Clears the stored entry for the sender whose notification was tapped, keyed by the
			// notification's userID extra.
			edit.remove(extras.getString("userID"));
			
			edit.commit();
			
			Intent mainframe = new Intent(context, SlidingActivity.class);
			
			// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK; without it
			// startActivity throws.
			mainframe.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			service.startActivity(mainframe);
			
// 收到礼物评价请求时显示悬浮评价按钮 ‖
			
		} else if("com.yueba.meteorshower_gift_evaluate".equals(action)){
			
			List l = new GiftEvaluateDatabase(service).queryAll();
			
			// The popup shows only when stored gift evaluations exist and the shared evaluateShown
			// flag is still false. Setting the flag afterwards keeps repeated broadcasts from
			// stacking popups.
			if(l != null && l.size() > 0 && !AppState.evaluateShown){
				GiftEvaluatePopup.getInstance(1).show2(service);
				AppState.evaluateShown = true;
			}
			
// 网络可用时重新同步连接 ‖
			
		} else if(android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
			
			ConnectivityManager manager_1 =
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			NetworkInfo network =manager_1.getActiveNetworkInfo();

			// A connectivity change does nothing until AppState.connected is true, which
			// initConnection2 sets.
			if(network != null && network.isAvailable() && AppState.connected){
				
				// canSync blocks overlapping sync tasks. ServiceSyncTask resets it when it is done;
				// the receiver does not wait for it.
				if(this.service.canSync){
					this.service.canSync = false;
					ServiceSyncTask task = new ServiceSyncTask(this.service);
					task.execute();
				}
				
			}
			
		}
		
	}

}
