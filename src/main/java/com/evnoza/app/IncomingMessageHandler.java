/*
 * Parses the JSON body of an incoming Smack chat message on the main looper and acts on it
 * according to msg.what. Every case reads its fields from the body's "msgDic" object. Rows go into
 * the PushManager's messageStore, chatRecordStore or cacheStore as positional Object arrays, and
 * unread counters and notifications go back through the same manager. Cases 4 to 7 drop senders
 * that PushManager reports as blocked. Results reach the UI through broadcasts or
 * SharedPreferences. In cases 1 to 4 a JSONException is printed and nothing more happens, while
 * cases 5 to 8 still go on to their broadcasts or saved preferences.
 */
package com.evnoza.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evnoza.uitl.CommonUtil;
import com.evnoza.uitl.CommonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 　 收到消息后，立即处理
 */
@SuppressLint("HandlerLeak")
class IncomingMessageHandler extends Handler {
	final PushManager manager;

	IncomingMessageHandler(PushManager mgr) {
		super(Looper.getMainLooper());
		this.manager = mgr;
	}

	public void handleMessage(Message msg) {
		// msg.obj must be a Smack Message here, because the cast fails on any other packet type.
		org.jivesoftware.smack.packet.Message packet = (org.jivesoftware.smack.packet.Message) msg.obj;
		JSONObject json = null;
		JSONObject msgDic = null;

		switch (msg.what) {
		case 1:
			// 单个用户某个事件
			try {
				// getJSONObject and getString throw when a key is missing, so a body without
				// msgDic or either field ends the case in the catch.
				json = new JSONObject(packet.getBody());
				msgDic = json.getJSONObject("msgDic");
				String someOneUserName = msgDic.getString("SomeOneUserName");
				String someOneEvent = msgDic.getString("SomeOneEvent");

				// The user in the event gets the domain suffix appended before blocking, while
				// removeContact receives the bare name.
				if (someOneEvent != null	&& "SomeOneAddingYou".equals(someOneEvent)) {
					// 某个用户把你加为好友
					manager.blockUser(someOneUserName + "@www.appserver.example");
				} else if (someOneEvent != null	&& "SomeOneDeleteYou".equals(someOneEvent)) {
					// 某个用户将你移出好友列表	
					manager.removeContact(someOneUserName);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			// 个人系统消息
			try {
				json = new JSONObject(packet.getBody());
				msgDic = json.getJSONObject("msgDic");
				// Only the listed status values are stored, but any other status still reaches the
				// unread counter below.
				String status = msgDic.getString("status");

				if ("status1".equals(status)) {
					// The eleven values are, in order: recipient, sender, nickname, source tag,
					// status, avatar, text, special, MM-dd HH:mm time, then two zeros. Every
					// branch in cases 2 and 3 keeps this order.
					Object values[] = new Object[]{
							msgDic.getString("toUserName"),
							msgDic.getString("fromUserName"),
							msgDic.getString("hisNickname"),
							"iSysFromUser",
							status,
							msgDic.getString("hisAvatar"),
							msgDic.getString("thisMsg"),
							msgDic.getString("special"),
							CommonUtil.getTime("MM-dd HH:mm"), 0, 0 };
					manager.messageStore.insert(values);
				} else if ("status2".equals(status)) {
					Object values[] = new Object[]{
							msgDic.getString("toUserName"),
							msgDic.getString("fromUserName"),
							msgDic.getString("hisNickname"),
							"iSysFromUser",
							status,
							msgDic.getString("hisAvatar"),
							msgDic.getString("thisMsg"),
							msgDic.getString("special"),
							CommonUtil.getTime("MM-dd HH:mm"), 0, 0 };
					manager.messageStore.insert(values);
				} else if ("status3".equals(status)) {
					Object values[] = new Object[]{
							msgDic.getString("toUserName"),
							msgDic.getString("fromUserName"),
							msgDic.getString("hisNickname"),
							"iSysFromUser",
							status,
							msgDic.getString("hisAvatar"),
							msgDic.getString("thisMsg"),
							msgDic.getString("special"),
							CommonUtil.getTime("MM-dd HH:mm"), 0, 0 };
					manager.messageStore.insert(values);
				} else if ("status4".equals(status)) {
					Object values[] = new Object[]{
							msgDic.getString("toUserName"),
							msgDic.getString("fromUserName"),
							msgDic.getString("hisNickname"),
							"iSysFromUser",
							status,
							msgDic.getString("hisAvatar"),
							msgDic.getString("thisMsg"),
							msgDic.getString("special"),
							CommonUtil.getTime("MM-dd HH:mm"), 0, 0 };
					manager.messageStore.insert(values);
				} else if ("status5".equals(status)) {
					// status5 and status7 store an empty string in the special slot instead of
					// reading it, so their bodies need no "special" key.
					Object values[] = new Object[]{
							msgDic.getString("toUserName"),
							msgDic.getString("fromUserName"),
							msgDic.getString("hisNickname"),
							"iSysFromUser",
							status,
							msgDic.getString("hisAvatar"),
							msgDic.getString("thisMsg"),
							"",
							CommonUtil.getTime("MM-dd HH:mm"), 0, 0 };
					manager.messageStore.insert(values);
				} else if ("status6".equals(status)) {
					Object values[] = new Object[]{
							msgDic.getString("toUserName"),
							msgDic.getString("fromUserName"),
							msgDic.getString("hisNickname"),
							"iSysFromUser",
							status,
							msgDic.getString("hisAvatar"),
							msgDic.getString("thisMsg"),
							msgDic.getString("special"),
							CommonUtil.getTime("MM-dd HH:mm"), 0, 0 };
					manager.messageStore.insert(values);
				} else if ("status7".equals(status)) {
					Object values[] = new Object[]{
							msgDic.getString("toUserName"),
							msgDic.getString("fromUserName"),
							msgDic.getString("hisNickname"),
							"iSysFromUser",
							status,
							msgDic.getString("hisAvatar"),
							msgDic.getString("thisMsg"),
							"",
							CommonUtil.getTime("MM-dd HH:mm"), 0, 0 };
					manager.messageStore.insert(values);
				} else if ("status31".equals(status)) {
					Object values[] = new Object[]{
							msgDic.getString("toUserName"),
							msgDic.getString("fromUserName"),
							msgDic.getString("hisNickname"),
							"iSysFromUser",
							status,
							msgDic.getString("hisAvatar"),
							msgDic.getString("thisMsg"),
							msgDic.getString("special"),
							CommonUtil.getTime("MM-dd HH:mm"), 0, 0 };
					manager.messageStore.insert(values);
				} else if ("status70".equals(status)) {
					String judgementNeed = msgDic.getString("special");
					Object values[] = new Object[]{
							msgDic.getString("toUserName"),
							msgDic.getString("fromUserName"),
							msgDic.getString("hisNickname"),
							"iSysFromUser",
							status,
							msgDic.getString("hisAvatar"),
							msgDic.getString("thisMsg"),
							judgementNeed, CommonUtil.getTime("MM-dd HH:mm"),
							0, 0 };
					manager.messageStore.insert(values);
				}

				// 更新未读消息数
				if (manager.isPushEnabled()) {
					manager.incrementUserMessageCount();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 3:
			// 公有系统消息
			try {
				json = new JSONObject(packet.getBody());
				msgDic = json.getJSONObject("msgDic");
				String status = msgDic.getString("status");

				// Public notices use the logged-in userId as recipient and leave sender, nickname
				// and avatar blank. Only status22, status4, status5 and status6 are stored and
				// counted; any other status is dropped without a log.
				if ("status22".equals(status)) {
					Object values[] = new Object[]{
							manager.userId,
							"",
							"",
							"iSysFromSys",
							status,
							"",
							msgDic.getString("thisMsg"),
							msgDic.getString("special"),
							CommonUtil.getTime("MM-dd HH:mm"), 0, 0 };
					manager.messageStore.insert(values);
					// 更新未读消息数
					if (manager.isPushEnabled()) {
						manager.incrementSystemMessageCount();
					}
				} else if ("status4".equals(status)) {
					Object values[] = new Object[]{
							manager.userId,
							"",
							"",
							"iSysFromSys",
							status,
							"",
							msgDic.getString("thisMsg"),
							msgDic.getString("special"),
							CommonUtil.getTime("MM-dd HH:mm"), 0, 0 };
					manager.messageStore.insert(values);
					// 更新未读消息数
					if (manager.isPushEnabled()) {
						manager.incrementSystemMessageCount();
					}
				} else if ("status5".equals(status)) {
					Object values[] = new Object[]{
							manager.userId,
							"",
							"",
							"iSysFromSys",
							status,
							"",
							msgDic.getString("thisMsg"),
							msgDic.getString("special"),
							CommonUtil.getTime("MM-dd HH:mm"), 0, 0 };
					manager.messageStore.insert(values);
					// 更新未读消息数
					if (manager.isPushEnabled()) {
						manager.incrementSystemMessageCount();
					}
				} else if ("status6".equals(status)) {
					Object values[] = new Object[]{
							manager.userId,
							"",
							"",
							"iSysFromSys",
							status,
							"",
							msgDic.getString("thisMsg"),
							msgDic.getString("special"),
							CommonUtil.getTime("MM-dd HH:mm"), 0, 0 };
					manager.messageStore.insert(values);
					// 更新未读消息数
					if (manager.isPushEnabled()) {
						manager.incrementSystemMessageCount();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 4:
			// 收到对方的消息，保存为聊天记录
			try {
				String fromUserName_s = "";
				String toUserName_s = "";
				String content_s = "";
				String voiceContent_s = "";
				String imageContent_s = "";

				json = new JSONObject(packet.getBody());
				msgDic = json.getJSONObject("msgDic");
				fromUserName_s = msgDic.getString("FromUserName");
				// Block checks use the sender name with the domain suffix, the same form that
				// blockUser receives in case 1.
				if (!manager.isBlocked(fromUserName_s + "@www.appserver.example"))
				{
					voiceContent_s = msgDic.getString("Voice");
					content_s = msgDic.getString("Content");
					toUserName_s = msgDic.getString("ToUserName");
					imageContent_s = msgDic.getString("Picture");

					// There are eighteen positional values: voice, recipient, sender, blank,
					// current date, state 31, the fixed 11 and 20, a blank, -1, four blanks, the
					// millisecond timestamp as a string, text, picture and a final 1.
					Object values[] = new Object[]{
							voiceContent_s, toUserName_s, fromUserName_s, "",
							CommonUtil.currentDate(), 31, 11, 20, "", -1, "",
							"", "", "", String.valueOf(System
									.currentTimeMillis()), content_s,
							imageContent_s, 1 };
					manager.chatRecordStore.insert(values);

					// 更新未读消息数
					manager.incrementMeteorShower();

					// The chat counter above rises even with push disabled; only the notification
					// depends on isPushEnabled.
					if (manager.isPushEnabled()) {
						manager.notifyChatMessage(fromUserName_s,toUserName_s);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			// 流星雨环节，礼物达人礼物评价
			Object values[] = new Object[6];
			try {
				String toUserName_s = "";
				String fromUserName_s = "";
				String nickName = "";
				String sendGiftRecordId = "";

				json = new JSONObject(packet.getBody());
				msgDic = json.getJSONObject("msgDic");
				fromUserName_s = msgDic.getString("FromUserName");
				// This break leaves the whole switch, so a blocked sender also skips the broadcast
				// below. A JSON error instead falls through to it.
				if (manager.isBlocked(fromUserName_s + "@www.appserver.example"))
					break;

				sendGiftRecordId = msgDic.getString("sendGiftRecordId");
				toUserName_s = msgDic.getString("ToUserName");
				nickName = msgDic.getString("iNickName");

				// 保存到本地待评价列表
				values[0] = toUserName_s;
				values[1] = fromUserName_s;
				values[2] = nickName;
				values[3] = sendGiftRecordId;
				values[4] = "";
				values[5] = 0;
				manager.cacheStore.insert(values);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent after the catch, so listeners are told even when parsing failed and nothing was
			// cached.
			Intent secretaryIntent = new Intent();
			secretaryIntent.setAction("com.yueba.meteorshower_gift_evaluate");
			manager.context.sendBroadcast(secretaryIntent);
			break;
		case 6:
			// 流星雨环节，预约完成
			String nickName = null;
			try {
				json = new JSONObject(packet.getBody());
				msgDic = json.getJSONObject("msgDic");
				String fromUserName_s = msgDic.getString("FromUserName");
				// As in case 5, a blocked sender leaves the switch and no end broadcast is sent.
				if (manager.isBlocked(fromUserName_s + "@www.appserver.example"))
					break;

				String toUserName_s = msgDic.getString("ToUserName");
				nickName = msgDic.getString("iNickName");

				// 单引号转义，防止拼入查询条件时被注入
				List finishedRows = manager.chatRecordStore
						.queryWhereJoined(new String[] {
								"loginUserID= '" + toUserName_s.replace("'", "''") + "'",
								"otherUserID= '" + fromUserName_s.replace("'", "''") + "'",
								"state= 32" }, true);
				// Any state 32 row for the same recipient and sender pair counts as finished.
				boolean isAppointmentFinished = (finishedRows != null && finishedRows
						.size() > 0);

				List openRows = manager.chatRecordStore.queryWhereJoined(
						new String[] { "loginUserID= '" + toUserName_s.replace("'", "''") + "'",
								"otherUserID= '" + fromUserName_s.replace("'", "''") + "'",
								"state= 31" }, true);

				// Only the first state 31 row is touched. If a state 32 row already exists it is
				// deleted by id. Otherwise its state becomes 32, its timestamp string is passed
				// through CommonUtils.formatElapsedTime, and the row is written back by id.
				if (openRows != null && openRows.size() > 0) {
					// Query rows carry the id first, so each index is one past the insert order in
					// case 4: openRow[6] is the 31/32 state and openRow[15] is the millisecond timestamp
					// string.
					Object[] openRow = (Object[]) (openRows.get(0));
					if (isAppointmentFinished) {
						manager.chatRecordStore
								.deleteWhereInt((Integer) openRow[0], 0);
					} else {
						openRow[6] = 32;
						openRow[15] = CommonUtils.formatElapsedTime((String)openRow[15]);
						manager.chatRecordStore.updateWhere(openRow, "id",	(Integer) openRow[0]);

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Intent appointmentEndIntent = new Intent();
			appointmentEndIntent.setAction("com.yueba.meteorshower_appointment_END");

			// 传递对方名字
			Bundle nameExtras = new Bundle();
			// nickName stays null if parsing failed before "iNickName", and the broadcast still
			// carries that null extra.
			nameExtras.putString("name", nickName);
			appointmentEndIntent.putExtras(nameExtras);
			manager.context.sendBroadcast(appointmentEndIntent);
			break;
		case 7:
			// 流星雨环节，流星雨活动，用户发送的消息分类
			String type = null;
			String fromUserName = null;
			String toUserName = null;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(packet.getBody());
				// 该消息是 iMsg 文字消息, 还是 iPicture 图片消息,还是 iVoice 语音消息
				type = jsonObject.getString("type");	
				msgDic = jsonObject.getJSONObject("msgDic");
				fromUserName = msgDic.getString("FromUserName");
				toUserName = msgDic.getString("ToUserName");
				if(manager.isBlocked(fromUserName + "@www.appserver.example"))
					break;
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// 添加一条简略的预约记录
			boolean isPairUp = manager.appointmentPrefs.getBoolean(toUserName	+ fromUserName, false);
			if (!isPairUp) {
				// The first value is a generated key built from both names, the current date and
				// CommonUtil.randomDigits(10, 10). The rest follows the case 4 layout with blank
				// text and picture.
				values = new Object[]{ toUserName	+ fromUserName + CommonUtil.currentDate()+ CommonUtil.randomDigits(10, 10), toUserName, fromUserName, "",
						CommonUtil.currentDate(), 31, 11, 20, "", -1, "", "","", "", 
						String.valueOf(System.currentTimeMillis()), 
						"", "", 1 };
				manager.chatRecordStore.insert(values);

				// 更新未读消息数
				manager.incrementMeteorShower();

				SharedPreferences.Editor editor = manager.appointmentPrefs.edit();
				editor.putBoolean(toUserName + fromUserName, true);
				// commit writes synchronously before returning, so the flag is saved before the
				// next message is handled on this thread.
				editor.commit();
			}

			// 流星雨聊天界面
			if (AppState.chatActive
					&& fromUserName != null
					&& fromUserName.equals(AppState.chatUserId)) 
			{
				// When the chat screen for this very sender is open, the raw body goes to it by
				// broadcast and none of the type-specific pushes below is made.
				Intent chatIntent = new Intent();
				Bundle messageExtras = new Bundle();
				messageExtras.putString("message", packet.getBody());
				chatIntent.putExtras(messageExtras);
				chatIntent.setAction("com.yueba.meteorshower_chat_message");
				manager.context.sendBroadcast(chatIntent);
			} else if ("iMsg".equals(type)) {
				manager.pushMeteorShowerMessage(msgDic);
			} else if ("iPicture".equals(type)) {
				manager.pushMeteorShowerImage(msgDic);
			} else if ("iVoice".equals(type)) {
				manager.pushMeteorShowerAudio(msgDic);
			}

			// 刷新预约列表
			if (AppState.appointmentListVisible) {
				// A new pair triggers the appointment refresh action, while a known pair triggers
				// only the list refresh.
				if (!isPairUp) {
					Intent refreshIntent = new Intent();
					refreshIntent.setAction("com.yueba.meteorshower_appointment_REFRESH");
					manager.context.sendBroadcast(refreshIntent);
				} else {
					Intent listRefreshIntent = new Intent();
					listRefreshIntent.setAction("com.yueba.meteorshower_appointment_list_REFRESH");
					manager.context.sendBroadcast(listRefreshIntent);
				}
			}
			break;
		case 8:
			// 版本更新提示
			String updateType = null;
			String updateMsg = null;
			String iType = null;
			try {
				json = new JSONObject(packet.getBody());
				msgDic = json.getJSONObject("msgDic");
				updateType = msgDic.getString("UpdateType");
				updateMsg = msgDic.getString("Msg");
				iType = msgDic.getString("iType");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// When the main screen is running, the update goes out as a broadcast. Otherwise it is
			// saved together with isUpApp set to true. Values left null by a parse error are
			// passed on either way.
			if (AppState.mainRunning) {
				Intent refreshIntent = new Intent();
				refreshIntent.setAction("com.yueba.meteorshower_up_app");

				Bundle updateExtras = new Bundle();
				updateExtras.putString("UpdateType", updateType);
				updateExtras.putString("Msg", updateMsg);
				updateExtras.putString("iType", iType);

				refreshIntent.putExtras(updateExtras);
				manager.context.sendBroadcast(refreshIntent);
			} else {
				SharedPreferences.Editor editor = manager.upAppPrefs.edit();
				editor.putBoolean("isUpApp", true);
				editor.putString("UpdateType", updateType);
				editor.putString("Msg", updateMsg);
				editor.putString("iType", iType);
				editor.commit();
			}
			break;
		}

	}
}
