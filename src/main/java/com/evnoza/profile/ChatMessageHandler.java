/*
 * Handles messages posted to the chat fragment's handler. A message with what 1 carries an
 * incoming chat payload as a JSON string, and one with what 5 offers an incoming file. For a chat
 * payload, the "type" field picks text, picture or voice. Each kind is stored through the owner,
 * wrapped as a GiftMessage marked "IN", and appended to messageList, while statusList and
 * sendStatusList each get a matching zero entry, so the three lists grow together. For a file
 * offer, it takes the transfer from the owner's connection and asks the user through a dialog
 * whose buttons hand off to ReceiveFileClickListener or RejectFileClickListener.
 */
package com.evnoza.profile;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.evnoza.app.GiftMessage;
import com.evnoza.app.SmileyManager;
import com.evnoza.uitl.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ChatMessageHandler extends Handler {
	/**
	 * Fragment whose lists, adapter, list view and connection every branch reads and updates; the
	 * file-transfer listeners also reach it through this field.
	 */
	final ChatMessageFragment owner;
	
	ChatMessageHandler(ChatMessageFragment owner){
		this.owner = owner;
	}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 文本消息接收
				String messageJSON = (String) msg.obj;

				// If the payload is not valid JSON or lacks "type", firstNode stays null, none of
				// the three branches match, and only the adapter refresh below runs.
				JSONObject jsonMessage = null;
				String firstNode = null;
				try {
					jsonMessage = new JSONObject(messageJSON);
					firstNode = jsonMessage.getString("type");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if ("iMsg".equals(firstNode)) {// 接受普通文本消息
					String contentStr = null;
					try {
						contentStr = jsonMessage.getJSONObject("msgDic")
								.getString("Content");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Smiley codes in the raw content are turned into display text for the bubble,
					// while addChatRecord stores the raw string.
					CharSequence smiledText = SmileyManager
							.getInstance(owner.getActivity()).replaceSmileys(
									contentStr);

					// 存储聊天消息
					owner.addChatRecord(contentStr, false);
					// ChatMessage 本地消息刷新
					GiftMessage gift = new GiftMessage(
							owner.otherUserId,
							owner.otherUserName, 1,
							smiledText, CommonUtil.getTime("HH:mm"),
							"IN");
					// Kind 1 marks a text message; the picture and voice branches use 2 and 3.
					owner.messageList.add(gift);
					owner.statusList
							.add(0);
					owner.sendStatusList.add("0");
				}
				else if ("iPicture".equals(firstNode)) {// 接收图片消息

					String pictureStr = null;
					try {
						pictureStr = jsonMessage.getJSONObject("msgDic")
								.getString("Picture");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					owner.addImageRecord(pictureStr,
							false, false);
					// 统一消息 刷新 加入到列表处
					GiftMessage gift = new GiftMessage(
							owner.otherUserId,
							owner.otherUserName, 2,
							CommonUtil.getTime("HH:mm"),
							"IN", pictureStr);
					owner.messageList.add(gift);
					owner.statusList
							.add(0);
					owner.sendStatusList.add("0");
				}
				 else if ("iVoice".equals(firstNode)) {// 接受语音消息

					String voiceStr = null;
					String durationStr = null;
					try {
						// jsonMessage is replaced by the nested msgDic object, so both reads below
						// come from it.
						jsonMessage = jsonMessage.getJSONObject("msgDic");
						voiceStr = jsonMessage.getString("Voice"); // App-server
																	// voice
						durationStr = jsonMessage.getString("Duration"); // App-server
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// 存储语音消息
					owner.addLocationRecord(voiceStr,
							durationStr, false, false);
					// ChatMessage 本地消息刷新
					GiftMessage gift = new GiftMessage(
							owner.otherUserId,
							owner.otherUserName, 3,
							CommonUtil.getTime("HH:mm"),
							"IN", voiceStr,
							durationStr);
					owner.messageList.add(gift);
					owner.statusList
							.add(0);// 加入确认状态
					owner.sendStatusList.add("0");
				}
				// 信息刷新完毕后更新适配器状态
				owner.chatAdapter.notifyDataSetChanged();
				// Scrolls to the last row so the newest message is visible.
				owner.chatListView.setSelection(owner.chatAdapter.getCount() - 1);
				break;
			case 5:
				// transfer3 is handed to the Receive listener, which reads it into the cache file
				// and polls its progress.
				final org.jivesoftware.smackx.filetransfer.IncomingFileTransfer transfer3 = owner.smackConnection.accept();
				// setCancelable(false) means the dialog closes only through Receive or Reject, so
				// one of the two listeners always handles the offer.
				AlertDialog.Builder stopBuilder = new AlertDialog.Builder(
						owner.activity).setTitle("receive file").setCancelable(false)// 删除对话框后不可以返回
						.setPositiveButton("Receive",
								new ReceiveFileClickListener(this, transfer3))
						.setNegativeButton("Reject",
								new RejectFileClickListener(this));
				AlertDialog confimDialog = stopBuilder.show();// 创建这个CONFIRM
																// Dialog
				break;

			}
		}
	}
