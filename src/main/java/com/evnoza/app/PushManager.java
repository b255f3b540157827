package com.evnoza.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.AppLog;
import com.evnoza.uitl.ReminderPlayer;
import com.evnoza.uitl.SettingsStore;
import com.evnoza.database.AppointmentDatabase;
import com.evnoza.database.ChatDatabase;
import com.evnoza.database.GiftEvaluateDatabase;
import com.evnoza.database.GroupChatCacheDatabase;
import com.evnoza.database.MessageDatabase;
import com.evnoza.database.MyFriendCacheDatabase;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
	Context context ;
	MessageDatabase messageStore ; 
	AppointmentDatabase chatRecordStore ;
	GiftEvaluateDatabase cacheStore ;
	private ChatDatabase pushMessageStore ;
	private GroupChatCacheDatabase groupChatStore ;
	private MyFriendCacheDatabase requestStore ;
	private SharedPreferences pushNumberPrefs ;
	SharedPreferences upAppPrefs ;
	private SharedPreferences appointmentChatPrefs ;
	SharedPreferences appointmentPrefs ;
	private SharedPreferences notificationPrefs ;
	private SharedPreferences meteorShowerPrefs ;
	private SharedPreferences groupChatPrefs ;
	private SettingsStore dataManager ;
	private ReminderPlayer badgeCounter ;
	private NotificationManager notificationManager ;
	String userId ;
	private Handler chatHandler = new IncomingMessageHandler(this) ;
	private Handler groupChatHandler = new PacketHandler(this) ;
	private Handler subscribeHandler = new FriendCheckHandler(this) ;
	static int pushCount = 0 ;
	private static int broadcastCount = 0 ;
	private static int saveCount = 0 ;

	public PushManager(Context ctx ) {
		context = ctx ;
		messageStore = new MessageDatabase(context);
		chatRecordStore = new AppointmentDatabase(context) ;
		cacheStore = new GiftEvaluateDatabase(context) ;
		pushMessageStore = new ChatDatabase(context) ;
		groupChatStore = new GroupChatCacheDatabase(context) ;
		requestStore = new MyFriendCacheDatabase(context) ;
		SharedPreferences sharedPrefs = context.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
		pushNumberPrefs = context.getSharedPreferences("push_number_name", Context.MODE_PRIVATE);
		upAppPrefs = context.getSharedPreferences("UpAppInfo", Context.MODE_PRIVATE);
		appointmentChatPrefs = context.getSharedPreferences("push_appointment_chat", Context.MODE_PRIVATE);
		appointmentPrefs = context.getSharedPreferences("push_is_have_appointment", Context.MODE_PRIVATE);
		notificationPrefs = context.getSharedPreferences("push_number_notification", Context.MODE_PRIVATE);
		meteorShowerPrefs = context.getSharedPreferences("push_appointment_ing", Context.MODE_PRIVATE);
		groupChatPrefs = context.getSharedPreferences("push_group_chat", Context.MODE_PRIVATE);
		dataManager = new SettingsStore(context) ;
		badgeCounter = new ReminderPlayer(context) ;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		userId = sharedPrefs.getString("user", "") ;
	}

	/**
	 * 是否显示消息提示
	 */
	final boolean isPushEnabled() {
		return dataManager.getMessageSetting(AppConstants.helpTypeCode) != 0 ;
	}

	/**
	 * 收到聊天消息的通知
	 * @param userID 发送者
	 * @param loginUserID 当前登录用户
	 */
	final void notifyChatMessage(String userID,  String loginUserID) {
		SharedPreferences.Editor editor = pushNumberPrefs.edit() ;
		int count = pushNumberPrefs.getInt("push_chat", 0) ;
		count++ ;
		editor.putInt("push_chat", count) ;
		editor.commit() ;
		
		SharedPreferences.Editor editor1 = appointmentChatPrefs.edit() ;
		count = appointmentChatPrefs.getInt(userID, 0) ;
		count++ ;
		editor1.putInt(userID, count) ;
		editor1.commit() ;
		
		badgeCounter.remind() ;
		Intent intent = new Intent();
		List popF = chatRecordStore
				.queryWhereJoined(
						new String[] {
								"loginUserID= '" + escapeLiteral(loginUserID)
										+ "'",
								"otherUserID= '" + escapeLiteral(userID)
										+ "'",
								"state= 31" }, true);
		if(popF != null && popF.size() > 0) {
			intent.putExtra("update", -1);
		}
		else intent.putExtra("update", 0);
		intent.setAction("com.yueba.message_red_point");
		context.sendBroadcast(intent);
		
		if(AppState.appointmentListVisible || AppState.appointmentChatVisible) {
			Intent mintent = new Intent();
			mintent.setAction("com.yueba.meteorshower_appointment_list_REFRESH");
			context.sendBroadcast(mintent);
		}
	}
	
	private static String escapeLiteral(String value) {
		return String.valueOf(value).replace("'", "''") ;
	}
	
	final void incrementUserMessageCount() {
		SharedPreferences.Editor editor = pushNumberPrefs.edit() ;
		int count = pushNumberPrefs.getInt(userId + "push_message_user", 0) ;
		count++ ;
		editor.putInt(userId + "push_message_user", count) ;
		editor.commit() ;
		
		badgeCounter.remind() ;
		Intent intent = new Intent();
		intent.putExtra("update", 0);
		intent.setAction("com.yueba.message_red_point");
		context.sendBroadcast(intent);
	}
	
	final void incrementMeteorShower() {
		SharedPreferences.Editor editor = meteorShowerPrefs.edit() ;
		int count = meteorShowerPrefs.getInt("meteor_shower" + userId, 0) ;
		count++ ;
		editor.putInt("meteor_shower" + userId, count) ;
		editor.commit() ;
	}
	
	final void incrementSystemMessageCount() {
		SharedPreferences.Editor editor = pushNumberPrefs.edit() ;
		int count = pushNumberPrefs.getInt(userId + "push_message_system", 0) ;
		count++ ;
		editor.putInt(userId + "push_message_system", count) ;
		editor.commit() ;
		
		badgeCounter.remind() ;
		Intent intent = new Intent();
		intent.putExtra("update", 0);
		intent.setAction("com.yueba.message_red_point");
		context.sendBroadcast(intent);
	}
	
	private void incrementGroupChatCount(String userID,  String loginUserID) {
		SharedPreferences.Editor editor = groupChatPrefs.edit() ;
		int count = groupChatPrefs.getInt(userId, 0) ;
		count++ ;
		editor.putInt(userId, count) ;
		editor.commit() ;
		
		if(!AppConstants.enableFlagSix) {
			Intent intent = new Intent();
			intent.putExtra("update", 0);
			intent.setAction("com.yueba.message_red_point");
			context.sendBroadcast(intent);
		}
	}
	
	public void setUserId(String uid) {
	    userId = uid ;
    }

	/**
	 * 群聊消息：群聊界面打开时广播，否则存入数据库
	 */
	final void deliverMessage(org.jivesoftware.smack.packet.Message packet) {
		JSONObject jsonObject ;
		try {
			jsonObject = new JSONObject(packet.getBody());
		} catch (Exception e) {
			e.printStackTrace();
			jsonObject = null ;
		}
		if(AppState.groupChatVisible) {
			String fromUid = null ;
			String myNickname = null ;
			String myAvatar = null ;
			String myVip = null ;
			String myV = null ;
			String myTitle = null ;
			String myColor = null ;
			String content = null ;
			String createTime = null ;
			String type = null ;
			try {
				type = jsonObject.getString("type") ;
				JSONObject msgDic = jsonObject.getJSONObject("msgDic") ;
				fromUid = msgDic.getString("fromUid") ;
				myNickname = msgDic.getString("myUserNickname") ;
				myAvatar = msgDic.getString("myUserAvatar") ;
				myVip = msgDic.getString("myUserVip") ;
				myV = msgDic.getString("myUserV") ;
				myTitle = msgDic.getString("myUserTitle") ;
				myColor = msgDic.getString("myColor") ;
				content = msgDic.getString("content") ;
				createTime = msgDic.getString("createTime") ;
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle() ;
			bundle.putString("type", type) ;
			bundle.putString("fromUid", fromUid) ;
			bundle.putString("toUid", userId) ;
			bundle.putString("fromNick", myNickname) ;
			bundle.putString("fromUserHead", myAvatar) ;
			bundle.putString("fromVip", myVip) ;
			bundle.putString("fromV", myV) ;
			bundle.putString("fromUserTitle", myTitle) ;
			bundle.putString("fromColor", myColor) ;
			bundle.putString("fromText", content) ;
			bundle.putString("time", createTime) ;
			intent.putExtras(bundle) ;
			intent.setAction("com.yueba.meteorshower_group_chat_message");
			AppLog.logInfo("ProcessPacketFactory sendBroadcase ", String.valueOf(broadcastCount++)) ;
			incrementGroupChatCount(fromUid, userId) ;
			context.sendBroadcast(intent);
		}
		else {
			AppLog.logInfo("ProcessPacketFactory saveDB ", String.valueOf(saveCount++)) ;
			saveChatPacket(packet) ;
		}
	}

	/**
	 * 文本消息存入数据库
	 */
	final void pushMeteorShowerMessage(JSONObject json) {
		String otherUserName = null ;
		String loginUserName = null ;
		Object[] values = new Object[17];
		values[0] = "IN";
		values[1] = "";
		try {
			otherUserName = json.getString("FromUserName");
			loginUserName = json.getString("ToUserName");
			values[2] = otherUserName;
			values[7] = json.getString("Content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		values[3] = "";
		values[4] = CommonUtil.currentDate();
		values[5] = CommonUtil.currentTime();
		values[6] = 1;
		values[8] = "";
		values[9] = "";
		values[10] = "";
		values[11] = -1;
		values[12] = loginUserName;
		values[13] = 31;
		values[14] = 0;
		values[15] = 0;
		values[16] = loginUserName + otherUserName;
		pushMessageStore.insert(values);
		if (isPushEnabled()) {
			notifyChatMessage(otherUserName, loginUserName) ;
		}
	}
	
	/**
	 * 语音消息存入数据库
	 */
	final boolean pushMeteorShowerAudio(JSONObject json) {
		String otherUserName = null;
		String loginUserName = null;	
		Object[] values = new Object[17];
		values[0] = "IN";
		values[1] = "";
		try {
			otherUserName = json.getString("FromUserName");
			loginUserName = json.getString("ToUserName");
			values[2] = otherUserName;
			values[9] = json.getString("Voice");
			values[10] = json.getString("Duration");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		values[3] = "";
		values[4] = CommonUtil.currentDate();
		values[5] = CommonUtil.currentTime();
		values[6] = 3;
		values[7] = "";
		values[8] = "";
		values[11] = -1;
		values[12] = loginUserName;
		values[13] = 31;
		values[14] = 0;
		values[15] = 2;
		values[16] = loginUserName + otherUserName;
		if (isPushEnabled()) {
			notifyChatMessage(otherUserName, loginUserName) ;
		}
		return pushMessageStore.insert(values);
	}
	
	/**
	 * 图片消息存入数据库
	 */
	final void pushMeteorShowerImage(JSONObject json) {
		String otherUserName = null ;
		String loginUserName = null ;
		Object[] values = new Object[17];
		values[0] = "IN";
		values[1] = "";		
		try {
			otherUserName = json.getString("FromUserName");
			loginUserName = json.getString("ToUserName");
			values[2] = otherUserName;
			values[8] = json.getString("Picture");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		values[3] = "";
		values[4] = CommonUtil.currentDate();
		values[5] = CommonUtil.currentTime();
		values[6] = 2;
		values[7] = "";
		values[9] = "";
		values[10] = "";
		values[11] = -1;
		values[12] = loginUserName;
		values[13] = 31;
		values[14] = 2;
		values[15] = 0;
		values[16] = loginUserName + otherUserName;
		pushMessageStore.insert(values);
		if (isPushEnabled()) {
			notifyChatMessage(otherUserName, loginUserName) ;
		}
	}
	
	/**
	 * 群聊消息存入数据库
	 */
	private void saveChatPacket(org.jivesoftware.smack.packet.Message packet) {
		String fromUid = null ;
		String myNickname = null ;
		String myAvatar = null ;
		String myVip = null ;
		String myV = null ;
		String myTitle = null ;
		String myColor = null ;
		String content = null ;
		String createTime = null ;
		String type = null ;
		try {
			JSONObject jsonObject = new JSONObject(packet.getBody());
			type = jsonObject.getString("type") ;
			JSONObject msgDic = jsonObject.getJSONObject("msgDic") ;
			fromUid = msgDic.getString("fromUid") ;
			myNickname = msgDic.getString("myUserNickname") ;
			myAvatar = msgDic.getString("myUserAvatar") ;
			myVip = msgDic.getString("myUserVip") ;
			myV = msgDic.getString("myUserV") ;
			myTitle = msgDic.getString("myUserTitle") ;
			myColor = msgDic.getString("myColor") ;
			content = msgDic.getString("content") ;
			createTime = msgDic.getString("createTime") ;
			if(createTime == null || createTime.length() == 0) createTime = "0" ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Object[] values = new Object[13]; 
		values[0] = type ;
		values[1] = userId ;
		values[2] = fromUid ;
		values[3] = myNickname ;
		values[4] = myAvatar ;
		values[5] = myVip ;
		values[6] = myV ;
		values[7] = myTitle ;
		values[8] = myColor ;
		values[9] = content ;
		values[10] = CommonUtil.currentDate();
		values[11] = createTime ;
		values[12] = 41 ;
		groupChatStore.insert(values);
		incrementGroupChatCount(fromUid, userId) ;
	}
	
	/**
	 * 互为好友时更新通讯录
	 */
	final void blockUser(String otherUserID) {
		Roster session = XmppTool.getConnection(context, true).getRoster() ;
		String[] pieces = otherUserID.split("@");
		String userName = "" ; 
		if(pieces != null && pieces.length == 2) {
            userName = otherUserID.substring(0, otherUserID.indexOf("@")) ;
        } 
		else return ;
		RosterEntry ce = session.getEntry(otherUserID) ;
	    if(ce != null) {
	    	boolean hasFriend = false ;
			boolean hasFans = false ;
	    	RosterGroup myFriend = null ;
	    	RosterGroup myFans = null ;
	    	Collection<RosterGroup> myFlags = (Collection<RosterGroup>) ce.getGroups() ;
	    	Iterator iterator = myFlags.iterator() ;
	    	while(iterator.hasNext()) {
	    		RosterGroup cf = (RosterGroup) iterator.next() ;
	    		if("iFriend".equals(cf.getName())) {
	    			hasFriend = true ;
	    			myFriend = cf ;
	    		}
	    		if("iFans".equals(cf.getName())) {
	    			hasFans = true ;
	    			myFans = cf ;
	    		}
	    	}
	    	if(!hasFriend) {
	    		if(myFriend == null) myFriend = session.getGroup("iFriend") ;
	    		if(myFriend == null) myFriend = XmppTool.findById(session, "iFriend") ;
	    		try {
                    myFriend.addEntry(ce) ;
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
	    	}
	    	if(!hasFans) {
	    		if(myFans == null) myFans = session.getGroup("iFans") ;
	    		if(myFans == null) myFans = XmppTool.findById(session, "iFans") ;
	    		try {
                    myFans.addEntry(ce) ;
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
	    	}
	    }
	    else {
    		XmppTool.createEntry(session, otherUserID, userName, new String[]{"iFriend", "iFans"}) ;
	    }
	}
	
	/**
	 * 单方被关注时将发出关注邀请列表中的邀请删除
	 */
	final void removeContact(String otherUserID) {
		Roster session = XmppTool.getConnection(context, true).getRoster() ;
		String otherUserName = otherUserID + "@www.appserver.example" ;
		String[] pieces = otherUserName.split("@");
		if(pieces == null || pieces.length != 2) return ;
		RosterEntry ce = session.getEntry(otherUserName) ;
	    if(ce != null) {
	    	boolean hasFans = false ;
	    	RosterGroup myFans = null ;
	    	Collection<RosterGroup> myFlags = (Collection<RosterGroup>) ce.getGroups() ;
	    	Iterator iterator = myFlags.iterator() ;
	    	while(iterator.hasNext()) {
	    		RosterGroup cf = (RosterGroup) iterator.next() ;
	    		if("iFans".equals(cf.getName())) {
	    			hasFans = true ;
	    			myFans = cf ;
	    		}
	    	}
	    	if(hasFans) {
	    		if(myFans == null) myFans = session.getGroup("iFans") ;
	    		if(myFans == null) myFans = XmppTool.findById(session, "iFans") ;
	    		try {
	    			myFans.removeEntry(ce) ;
	    			if(userId != null && userId.length() > 0) requestStore.deleteWhere(new String[] {"otherUser= '" + escapeLiteral(otherUserID) + "'", "loginUser= '" + escapeLiteral(userId) + "'", "type= 2"}) ;
                } catch (Exception e) {
                    e.printStackTrace();
		        }
	    	}
	    }
	}
	
	final boolean isBlocked(String otherUserName) {
		Roster session = XmppTool.getConnection(context, true).getRoster() ;
		RosterGroup blackList = session.getGroup("iBlack") ;
		boolean inBlackList = false ;
		if(blackList != null) {
			RosterEntry ce = blackList.getEntry(otherUserName) ;
			if(ce != null) inBlackList = true ;
		}
		return inBlackList ;
	}
	
	/**
	 * 离线消息：与收到的包一样处理
	 */
	final void saveMessage(org.jivesoftware.smack.packet.Message msg) {
		onPacketReceived(msg) ;
	}
	
	/**
	 * 显示消息通知
	 */
	private void showNotification() {
		SharedPreferences.Editor editor = notificationPrefs.edit() ;
		int count = notificationPrefs.getInt(userId, 0) ;
		count++ ;
		editor.putInt(userId, count) ;
		editor.commit() ;
		Notification n = new Notification();
		n.icon = R.drawable.notification_icon ;
		n.tickerText = "您收到了" + count + "条新的信息..." ;
		n.when = System.currentTimeMillis() ;
		n.defaults |= Notification.DEFAULT_LIGHTS ;
		n.ledARGB = 0xff00ff00 ;
		n.ledOnMS = 300 ;
		n.ledOffMS = 2000 ;
		n.flags |= Notification.FLAG_SHOW_LIGHTS ;
		n.flags |= Notification.FLAG_AUTO_CANCEL ;
		Intent intent = new Intent("com.yueba.meteorshower_notification_message");
		Bundle bundle = new Bundle() ;
		bundle.putString("userID", userId) ;
		intent.putExtras(bundle) ;
		PendingIntent pd = PendingIntent.getBroadcast(context, 0, intent, 0) ;
		n.setLatestEventInfo(context, "流星雨", "您收到了" + count + "条新的信息...", pd);
		notificationManager.notify(1, n) ;
	}
	
	public void onPacketReceived(Packet packet) {
		if(packet != null && packet instanceof org.jivesoftware.smack.packet.Message) {
			org.jivesoftware.smack.packet.Message chatPacket = (org.jivesoftware.smack.packet.Message) packet ;
			if(chatPacket.getBody() != null && Type.chat.equals(chatPacket.getType())) {
				String type = null ;
				try {
					JSONObject jsonObject = new JSONObject(chatPacket.getBody());
					type = jsonObject.getString("type") ;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(type != null) {
					Message message = chatHandler.obtainMessage() ;
					if(AppState.notificationEnabled) showNotification() ;
					if("iEvent".equals(type)) {
						message.what = 1 ;
						message.obj = chatPacket ;
						message.sendToTarget() ;
					}
	                else if("iSysFromUser".equals(type)) {
	                	message.what = 2 ;
	                	message.obj = chatPacket ;
						message.sendToTarget() ;
	                }
                    else if("iSysFromSys".equals(type)) {
                    	message.what = 3 ;
                    	message.obj = chatPacket ;
						message.sendToTarget() ;
                    }
                    else if("iAppraiseEvent".equals(type)) {
    					message.what = 5 ;
    					message.obj = chatPacket ;
    					message.sendToTarget() ;
                    }
                    else if("iAppointmentEndEvent".equals(type)) {
                    	// 对方结束了约会
                    	message.what = 6 ;
                    	message.obj = chatPacket ;
                    	message.sendToTarget() ;
                    }
                    else if("iMsg".equals(type) || "iPicture".equals(type) || "iVoice".equals(type)) {
    					message.what = 7 ;
                    	message.obj = chatPacket ;
    					message.sendToTarget() ;
                    }
                    else if("iUpdateEvent".equals(type)) {
                    	message.what = 8 ;
    					message.obj = chatPacket ;
    					message.sendToTarget() ;
                    }
				}
			}
			else if (chatPacket.getBody() != null && Type.groupchat.equals(chatPacket.getType())) {
				String type = null ;
				try {
					JSONObject jsonObject = new JSONObject(chatPacket.getBody());
					type = jsonObject.getString("type") ;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(type != null) {
					Message message = groupChatHandler.obtainMessage() ;
					if(AppState.notificationEnabled) showNotification() ;
					if("superSys".equals(type) || "superUser".equals(type) || "normal".equals(type) || "colored".equals(type)) {
						message.what = 1 ;
						message.obj = chatPacket ;
						message.sendToTarget() ;
					}
				}
			}
		}
		else if(packet != null && packet instanceof Presence) { 
			Message message = subscribeHandler.obtainMessage() ;
			if("subscribe".equals(packet.toString())) {
				if(AppState.notificationEnabled) showNotification() ;
				message.what = 1 ;
				message.obj = packet ;
				message.sendToTarget() ;
			}
		}
	}
}
