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

/**
 * Toggles following the target. The button and isFollowed flip first, then the contact groups, an
 * event message and the server are updated. Failure paths restore the button state.
 */
class AttentionClickListener2 implements View.OnClickListener {

	final ChatFragment chat;

	AttentionClickListener2(ChatFragment chat) {
		this.chat = chat;
	}

	private static String quoteSql(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void onClick(View v) {
		// Does nothing while the right view is shown or when there is no target uid.
		if (!((SlidingActivity) chat.getActivity()).isRightViewShown()
				&& chat.targetUid != null) {

			if (!chat.isFollowed) {
				chat.attentionButton.setBackgroundResource(R.drawable.attention_img2);
				chat.isFollowed = true;
				// 加好友
				chat.chatSession = XmppTool.getConnection(chat.getActivity(), true)
						.u();

				b.b.a.ah mContactEntry = null;
				mContactEntry = chat.chatSession
						.b(chat.targetUid + "@www.appserver.example");

				if (null == mContactEntry) {// 服务器无该联系人

					// Unknown contact: it is passed with both group names in one call. No
					// "SomeOneAddingYou" event is sent in this branch.
					XmppTool.execute(chat.chatSession, chat.targetUid
							+ "@www.appserver.example",
							chat.targetUid, new String[] {
									"iFriend",
									"iAttion" });

				} else { // 服务器有该联系人

					b.b.a.ai mContactFlag = null;
					b.b.a.ai sFlag = null;
					boolean isFriend = false;
					boolean isAttion = false;

					// Records which of the two groups the contact already has. Groups already
					// present are left alone below.
					for (b.b.a.ai mContactFlag2 : (Collection<b.b.a.ai>) mContactEntry.c()) {

						if ("iFriend".equals(mContactFlag2
								.a())) {
							mContactFlag = mContactFlag2;
							isFriend = true;

						} else if ("iAttion"
								.equals(mContactFlag2.a())) {
							sFlag = mContactFlag2;
							isAttion = true;

						}

					}

					if (!isFriend) {
						// The group is looked up by name from the session first, then through
						// XmppTool.findById. A failure to add is only logged.
						if (null == mContactFlag) {
							mContactFlag = chat.chatSession
									.d("iFriend");
						}

						if (null == mContactFlag) {

							mContactFlag = XmppTool.findById(
									chat.chatSession,
									"iFriend");

						}

						try {
							mContactFlag.b(mContactEntry);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					if (!isAttion) {

						if (null == sFlag) {
							sFlag = chat.chatSession
									.d("iAttion");
						}

						if (null == sFlag) {

							sFlag = XmppTool.findById(chat.chatSession,
									"iAttion");

						}
						try {
							sFlag.b(mContactEntry);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					// The adding event goes out only to a contact that was already known. Its
					// failure is logged and the server call still runs.
					try {
						// 透传添加好友请求
						b.b.a.c_2 mListenerEntry = XmppTool
								.getConnection(chat.getActivity(), true).l()
								.a(chat.targetUid + "@www.appserver.example", null);
						b.b.a.c.h message = new b.b.a.c.h();

						JSONObject mJsonObject = new JSONObject();
						JSONObject msgDic = new JSONObject();
						try {

							// "iEvent" appears three times: as the top-level type, as msgDic.iType
							// and as the message's "type" property.
							mJsonObject.put("type",
									"iEvent");

							// The receiver identifies the sender by chat.userId.
							msgDic.put("SomeOneUserName", chat.userId);
							msgDic.put("iType",
									"iEvent");
							msgDic.put("SomeOneEvent",
									"SomeOneAddingYou");

							mJsonObject.put("msgDic", msgDic);

						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						message.g("iEvent");
						message.c(mJsonObject.toString());
						message.a("type",
								(Object) "iEvent");

						mListenerEntry.a(message);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				Map<String, String> map = new HashMap<String, String>();
				map.put("toUserId", chat.targetUid);
				map.put("fromUserId", chat.userId);
				String responseInfo = null;
				// Runs after the group changes. An exception or a null reply reverts only the
				// button and flag, not the groups.
				try {
					responseInfo = CommonUtils
							.postForm(
									"http://www.appserver.example:9090/plugins/attuser/attuser",
									map);
				} catch (Exception e) {
					Toast.makeText(chat.activity, "网络不好，关注失败，请检查网络！",
							Toast.LENGTH_LONG).show();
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
					chat.getActivity().sendBroadcast(
							new Intent("com.yueba.myfriend_REFRESH_ATTION"));
					Toast.makeText(chat.activity, "关注成功", Toast.LENGTH_LONG)
							.show();
					chat.attentionButton.setBackgroundResource(R.drawable.attention_img2);
					chat.isFollowed = true;
				}
			} else {
				// The unfollow path also flips the UI first. Only the iAttion group is removed;
				// iFriend stays.
				chat.attentionButton.setBackgroundResource(R.drawable.no_attention_img);
				chat.isFollowed = false;

				// 取消关注
				chat.chatSession = XmppTool.getConnection(chat.getActivity(), true)
						.u();

				b.b.a.ah mContactEntry = null;
				mContactEntry = chat.chatSession
						.b(chat.targetUid + "@www.appserver.example");

				// An absent contact skips group removal, but the delete event and cleanup below
				// still run.
				if (null == mContactEntry) {
					// 本地库无该联系人

				} else { // 服务器有该联系人

					b.b.a.ai mContactFlag = null;

					boolean isAttion = false;

					for (b.b.a.ai mContactFlag2 : (Collection<b.b.a.ai>) mContactEntry.c()) {

						if ("iAttion".equals(mContactFlag2
								.a())) {
							mContactFlag = mContactFlag2;
							isAttion = true;
						}
					}

					if (isAttion) {

						if (null == mContactFlag) {
							mContactFlag = chat.chatSession
									.d("iAttion");
						}

						if (null == mContactFlag) {
							mContactFlag = XmppTool.findById(
									chat.chatSession,
									"iAttion");
						}
						try {
							mContactFlag.c(mContactEntry);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}

				// 透传删除好友请求
				try {

					// The unfollow path makes no attuser server call, so its outcome depends only
					// on this try block.
					b.b.a.c_2 mListenerEntry = XmppTool
							.getConnection(chat.getActivity(), true).l()
							.a(chat.targetUid + "@www.appserver.example", null);
					b.b.a.c.h message = new b.b.a.c.h();

					JSONObject mJsonObject = new JSONObject();
					JSONObject msgDic = new JSONObject();
					mJsonObject.put("type",
							"iEvent");

					msgDic.put("SomeOneUserName", chat.userId);
					msgDic.put("iType", "iEvent");
					msgDic.put("SomeOneEvent",
							"SomeOneDeleteYou");

					mJsonObject.put("msgDic", msgDic);

					message.g("iEvent");
					message.c(mJsonObject.toString());
					message.a("type", (Object) "iEvent");

					// Sending the event, deleting the type-1 conversation rows between the two
					// users, and the broadcast share one try. Any exception restores the followed
					// state.
					mListenerEntry.a(message);
					//删除聊天消息列表会话列表
					chat.conversationDao.delete(new String[]{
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
					e1.printStackTrace();
					chat.attentionButton.setBackgroundResource(R.drawable.attention_img2);
					chat.isFollowed = true;
				}

			}

		}
	}
}
