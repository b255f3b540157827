/*
 * Toggles whether the user follows the target when the follow button is tapped. The button and
 * chat.isFollowed flip at once, before any network work. Following updates the Smack roster groups
 * "iFriend" and "iAttion", sends an "iEvent" chat message to the target when a roster entry
 * exists, then posts to the server and reverts on failure. Unfollowing removes the entry from
 * "iAttion", sends an event, and deletes cached rows. It reverts only if that step throws.
 * Everything, including the form post, runs on the thread that delivers the click.
 */
package com.evnoza.profile;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.app.XmppTool;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalProfileAttentionClickListener implements View.OnClickListener {

	final PersonalProfileFragment chat;

	PersonalProfileAttentionClickListener(PersonalProfileFragment chat) {
		this.chat = chat;
	}

	/**
	 * Escapes and single-quotes a value for the delete conditions below; a null becomes the text
	 * 'null'.
	 */
	private static String quoteSql(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void onClick(View v) {
		// Nothing happens while the right view is shown or when no target user is set.
		if (!((SlidingActivity) chat.getActivity()).isRightViewShown()
				&& chat.targetUid != null) {

			if (!chat.isFollowed) {
				chat.attentionButton.setBackgroundResource(R.drawable.attention_img2);
				chat.isFollowed = true;
				// 加好友
				chat.chatSession = XmppTool.getConnection(chat.getActivity(), true)
						.getRoster();

				org.jivesoftware.smack.RosterEntry mContactEntry = null;
				// The roster entry is looked up by targetUid with a fixed domain suffix appended.
				mContactEntry = chat.chatSession
						.getEntry(chat.targetUid + "@www.appserver.example");

				if (null == mContactEntry) {// 服务器无该联系人

					// For a new contact, both group names are handed to XmppTool.execute, and no
					// event message is sent from this branch.
					XmppTool.execute(chat.chatSession, chat.targetUid
							+ "@www.appserver.example",
							chat.targetUid, new String[] {
									"iFriend",
									"iAttion" });

				} else { // 服务器有该联系人

					org.jivesoftware.smack.RosterGroup mContactFlag = null;
					org.jivesoftware.smack.RosterGroup sFlag = null;
					boolean isFriend = false;
					boolean isAttion = false;

					// Records which of the two groups the entry is already in, keeping each group
					// object it finds.
					for (org.jivesoftware.smack.RosterGroup mContactFlag2 : (Collection<org.jivesoftware.smack.RosterGroup>) mContactEntry.getGroups()) {

						if ("iFriend".equals(mContactFlag2
								.getName())) {
							mContactFlag = mContactFlag2;
							isFriend = true;

						} else if ("iAttion"
								.equals(mContactFlag2.getName())) {
							sFlag = mContactFlag2;
							isAttion = true;

						}

					}

					if (!isFriend) {
						// A missing group is first looked up by name on the roster and then
						// through XmppTool.findById.
						if (null == mContactFlag) {
							mContactFlag = chat.chatSession
									.getGroup("iFriend");
						}

						if (null == mContactFlag) {

							mContactFlag = XmppTool.findById(
									chat.chatSession,
									"iFriend");

						}

						try {
							// A failure here, including a group that is still null, is printed and
							// ignored, so the event below is still sent.
							mContactFlag.addEntry(mContactEntry);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					if (!isAttion) {

						if (null == sFlag) {
							sFlag = chat.chatSession
									.getGroup("iAttion");
						}

						if (null == sFlag) {

							sFlag = XmppTool.findById(chat.chatSession,
									"iAttion");

						}
						try {
							sFlag.addEntry(mContactEntry);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					try {
						// 透传添加好友请求
						org.jivesoftware.smack.Chat mListenerEntry = XmppTool
								.getConnection(chat.getActivity(), true).getChatManager()
								.createChat(chat.targetUid + "@www.appserver.example", null);
						org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();

						JSONObject mJsonObject = new JSONObject();
						JSONObject msgDic = new JSONObject();
						try {

							// The message body becomes
							// {"type":"iEvent","msgDic":{"SomeOneUserName":userId,"iType":"iEvent","SomeOneEvent":"SomeOneAddingYou"}}.
							mJsonObject.put("type",
									"iEvent");

							msgDic.put("SomeOneUserName", chat.userId);
							msgDic.put("iType",
									"iEvent");
							msgDic.put("SomeOneEvent",
									"SomeOneAddingYou");

							mJsonObject.put("msgDic", msgDic);

						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						// The packet id and the "type" property are both set to "iEvent".
						message.setPacketID("iEvent");
						message.setBody(mJsonObject.toString());
						message.setProperty("type",
								(Object) "iEvent");

						mListenerEntry.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// The server follow record is posted whichever roster branch ran above.
				Map<String, String> map = new HashMap<String, String>();
				map.put("toUserId", chat.targetUid);
				map.put("fromUserId", chat.userId);
				String responseInfo = null;
				try {
					responseInfo = CommonUtils
							.postForm(
									"http://www.appserver.example:9090/plugins/attuser/attuser",
									map);
				} catch (Exception e) {
					Toast.makeText(chat.activity, "网络不好，关注失败，请检查网络！",
							Toast.LENGTH_LONG).show();
					// An exception or a null reply both leave the button and the flag in the
					// unfollowed state.
					chat.attentionButton.setBackgroundResource(R.drawable.no_attention_img);
					chat.isFollowed = false;
					return;
				}
				if (responseInfo == null) {
					Toast.makeText(chat.activity, "网络不好，关注失败，请检查网络！",
							Toast.LENGTH_LONG).show();
					chat.attentionButton.setBackgroundResource(R.drawable.no_attention_img);
					chat.isFollowed = false;
				} else {
					// Broadcasts the refresh action so friend-list receivers can reload; the
					// unfollow path sends the same action.
					chat.getActivity().sendBroadcast(
							new Intent("com.yueba.myfriend_REFRESH_ATTION"));
					Toast.makeText(chat.activity, "关注成功", Toast.LENGTH_LONG)
							.show();
					chat.attentionButton.setBackgroundResource(R.drawable.attention_img2);
					chat.isFollowed = true;
				}
			} else {
				chat.attentionButton.setBackgroundResource(R.drawable.no_attention_img);
				chat.isFollowed = false;

				// 取消关注
				chat.chatSession = XmppTool.getConnection(chat.getActivity(), true)
						.getRoster();

				org.jivesoftware.smack.RosterEntry mContactEntry = null;
				mContactEntry = chat.chatSession
						.getEntry(chat.targetUid + "@www.appserver.example");

				// With no roster entry there is nothing to remove, but the delete event is still
				// sent.
				if (null == mContactEntry) {
					// 本地库无该联系人

				} else { // 服务器有该联系人

					org.jivesoftware.smack.RosterGroup mContactFlag = null;

					boolean isAttion = false;

					for (org.jivesoftware.smack.RosterGroup mContactFlag2 : (Collection<org.jivesoftware.smack.RosterGroup>) mContactEntry.getGroups()) {

						if ("iAttion".equals(mContactFlag2
								.getName())) {
							mContactFlag = mContactFlag2;
							isAttion = true;
						}
					}

					// Only the "iAttion" group is changed; membership in "iFriend" stays as it is.
					if (isAttion) {

						if (null == mContactFlag) {
							mContactFlag = chat.chatSession
									.getGroup("iAttion");
						}

						if (null == mContactFlag) {
							mContactFlag = XmppTool.findById(
									chat.chatSession,
									"iAttion");
						}
						try {
							mContactFlag.removeEntry(mContactEntry);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}

				// 透传删除好友请求
				try {

					// Any exception from here on, including JSON errors, goes to the catch below.
					org.jivesoftware.smack.Chat mListenerEntry = XmppTool
							.getConnection(chat.getActivity(), true).getChatManager()
							.createChat(chat.targetUid + "@www.appserver.example", null);
					org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();

					JSONObject mJsonObject = new JSONObject();
					JSONObject msgDic = new JSONObject();
					mJsonObject.put("type",
							"iEvent");

					msgDic.put("SomeOneUserName", chat.userId);
					msgDic.put("iType", "iEvent");
					msgDic.put("SomeOneEvent",
							"SomeOneDeleteYou");

					mJsonObject.put("msgDic", msgDic);

					message.setPacketID("iEvent");
					message.setBody(mJsonObject.toString());
					message.setProperty("type", (Object) "iEvent");

					mListenerEntry.sendMessage(message);
					//删除聊天消息列表会话列表
					chat.friendCacheDb.deleteWhere(new String[]{
							"otherUser= " + quoteSql(chat.targetUid),
							"loginUser= " + quoteSql(chat.userId),
							"type= "+1 });
					chat.getActivity().sendBroadcast(
							new Intent("com.yueba.myfriend_REFRESH_ATTION"));
					Toast.makeText(chat.activity, "取消关注成功",
							Toast.LENGTH_LONG).show();
					chat.attentionButton.setBackgroundResource(R.drawable.no_attention_img);
					chat.isFollowed = false;
				} catch (Exception e1) {
					// On failure, the button and flag are set back to followed and no success
					// toast appears. The roster removal above is not undone.
					e1.printStackTrace();
					chat.attentionButton.setBackgroundResource(R.drawable.attention_img2);
					chat.isFollowed = true;
				}

			}

		}
	}
}
