/*
 * Background service that keeps a packet listener on the XMPP connection, clears and recreates
 * cache directories, and forwards app broadcasts to ConnectivityReceiver. A start with the
 * service-start action runs initConnection2, clearCaches and an AttentionsTask in that order. The
 * same steps can also be triggered one at a time by broadcasts. State shared with the helper
 * classes is package-private: groupChatCacheDb receives every packet through
 * ListenerServiceCallback, and canSync guards ServiceSyncTask.
 */
package com.evnoza.shower.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import org.jivesoftware.smack.PacketListener;

import com.evnoza.app.AppState;
import com.evnoza.app.ImageFileCache;
import com.evnoza.app.PushManager;
import com.evnoza.app.XmppTool;
import com.evnoza.database.GroupChatCacheDatabase;
import com.evnoza.uitl.AppLog;
import com.evnoza.uitl.FileUtil;
import com.evnoza.uitl.LocationHelper;

/**
 * 守护服务
 */
public class ListenerService extends Service {

	private String logTag = "ListenerService";
	/**
	 * The PushManager to which ListenerServiceCallback passes each incoming packet. It is created
	 * in onCreate and recreated by initConnection2 if null.
	 */
	PushManager groupChatCacheDb;
	private ImageFileCache fileCache;
	private LocationHelper cacheManager;
	private org.jivesoftware.smack.filter.PacketFilter subscription;
	private PacketListener callback;
	private ConnectivityReceiver receiver;
	/**
	 * True while no ServiceSyncTask is running. ConnectivityReceiver clears it before starting
	 * one, and the task sets it back.
	 */
	boolean canSync = true;
	
	/**
	 * Empties the group chat cache table and points the PushManager at the logged-in user. It then
	 * swaps this service's packet listener on the connection for a fresh one. Finally it marks the
	 * app connected and sync-enabled, which ConnectivityReceiver and ReceiverConnectTask check.
	 */
	final void initConnection2(){
		
		AppLog.logDebug("ListenerService:initConnection()", "groupChatCacheDB.deleteAllData()");
		GroupChatCacheDatabase groupChatCacheDB = new GroupChatCacheDatabase(this);
		groupChatCacheDB.deleteAll();
		
		// An existing PushManager is kept and given the current LOGIN_INFO user; only a null one
		// is replaced.
		if(this.groupChatCacheDb != null){
			SharedPreferences preferences = this.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
			String userid = preferences.getString("user", "");
			this.groupChatCacheDb.setUserId(userid);
		} else {
			this.groupChatCacheDb = new PushManager(this);
		}
		
		// The previous callback is removed first, so repeated calls do not leave several listeners
		// each receiving every packet. Failures in removing or adding are swallowed.
		if(this.callback != null){
			try{
				XmppTool.getConnection(this, true).removePacketListener(this.callback);
			}catch(Exception e){}
		}
		
		// This filter matches every Packet subclass, so all packets reach the callback.
		this.subscription = new org.jivesoftware.smack.filter.PacketTypeFilter(org.jivesoftware.smack.packet.Packet.class);
		this.callback = new ListenerServiceCallback(this);
		
		try{
			XmppTool.getConnection(this, true).addPacketListener(this.callback, this.subscription);
		}catch(Exception e){}
		
		XmppTool.initChatStore(this.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).getString("user", ""));
		
		AppState.connected = true;
		AppState.syncEnabled = true;
	}
	
	/**
	 * Starts location updates, then trims the chat cache and empties and recreates the camera,
	 * voice and location cache directories. It also makes sure the chat download directories
	 * exist. fileCache is set in onCreate, so this must run after it.
	 */
	final void clearCaches(){
		
		if(this.cacheManager == null){
			this.cacheManager = new LocationHelper(this);
		}
		this.cacheManager.startLocation();
		
		this.fileCache.trimCache("/hnz/meteorShower/chat");
		FileUtil.clearDirectory("/hnz/meteorShower/cache/camera/");
		FileUtil.clearDirectory("/hnz/meteorShower/cache/voice/");
		FileUtil.clearDirectory("/hnz/meteorShower/cache/location/");
		
		FileUtil.createDirectory("/hnz/meteorShower/cache/voice/");
		FileUtil.createDirectory("/hnz/meteorShower/cache/camera/");
		FileUtil.createDirectory("/hnz/meteorShower/cache/location/");
		
		FileUtil.createDirectory("/hnz/meteorShower/chat/down_picture/");
		FileUtil.createDirectory("/hnz/meteorShower/chat/down_voice/");
		
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	/** 服务创建时执行 */
	@Override
	public void onCreate() {
		
		Log.d(logTag, "ListenerService:onCreate");
		
		this.fileCache = new ImageFileCache(1);
		this.receiver = new ConnectivityReceiver(this);
		this.groupChatCacheDb = new PushManager(this);
		
		// All six actions go to the same ConnectivityReceiver, which dispatches on the action
		// string.
		IntentFilter network = new IntentFilter();
		network.addAction("com.yueba.meteorshower_connection_init");
		network.addAction("com.yueba.meteorshower_chat_data_init");
		network.addAction("com.yueba.meteorshower_connection_push_online");
		network.addAction("com.yueba.meteorshower_notification_message");
		network.addAction("com.yueba.meteorshower_gift_evaluate");
		network.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		this.registerReceiver(this.receiver, network);
		
		super.onCreate();
		
	}

	/** 所有操作结束之后执行 */
	@Override
	public void onDestroy() {
		
		// cacheManager exists only if clearCaches has run, so location updates are stopped only in
		// that case.
		if(this.cacheManager != null){
			this.cacheManager.stopLocation();
		}
		
		// Pairs with the registerReceiver call in onCreate.
		this.unregisterReceiver(this.receiver);
		
		// The connection outlives the service, so its callback is taken off it here, without
		// opening a connection when there is none.
		if(this.callback != null){
			XmppTool.removePacketListener(this.callback);
		}
		
		super.onDestroy();
		
	}

	/** 启动服务之后执行（当绑定服务时不执行） */
	@Override
	public void onStart(Intent intent, int startId) {
		
		Log.d(logTag, "ListenerService:onStart");
		
		if(intent == null){
			return;
		}
		
		String action = intent.getAction();
		
		if(action != null){
			
			// Any other action just falls through to super.onStart.
			if(action.equals("com.yueba.service_start")){
				
				this.initConnection2();
				this.clearCaches();
				new AttentionsTask(this).execute("http://www.app-server.example:9090/plugins/attentions/attentions");
				
			}
			
		}
		
		super.onStart(intent, startId);
		
	}
	
}
