/*
 * Runs when the unfollow dialog is confirmed. It removes the user from the iAttion roster group,
 * sends the user an iEvent chat message, deletes the local database row, shows a toast, then drops
 * the entry from concernedUsers and refreshes the count and list. If the group removal fails, it
 * returns before anything else. A failure while sending or deleting skips only the database step
 * and the toast; the list update still runs.
 */
package com.evnoza.profile;

import android.database.DatabaseUtils;
import android.widget.Toast;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;

import com.evnoza.shower.dialog.Callback;
import com.evnoza.app.XmppTool;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消关注回调
 */
class UnfollowConfirmCallback implements Callback {

	final UnfollowClickListener parent;
	private final String userName;
	private final int position;

	UnfollowConfirmCallback(UnfollowClickListener adapter, String userName,
			int position) {
		this.parent = adapter;
		this.userName = userName;
		this.position = position;
	}

	@Override
	public void perform() {

		// The roster comes from the connection returned by XmppTool.getConnection with true, not
		// from the fragment's relationGroup that the delete-fan path uses.
		Roster chatSession = XmppTool.getConnection(
				parent.adapter.fragment.getActivity(), true).getRoster();
		RosterEntry contactEntry = chatSession.getEntry(
				new StringBuilder().append(userName).append(
						"@www.appserver.example").toString());
		// flag is set when any of the entry's groups is named iAttion, and flag2 holds that group.
		// An entry that is missing or in no such group skips removal and goes straight to
		// messaging.
		boolean flag = false;
		RosterGroup flag2 = null;
		if (contactEntry != null) {
			for (RosterGroup flag1 : (Collection<RosterGroup>) contactEntry.getGroups()) {
				if ("iAttion".equals(flag1.getName())) {
					flag2 = flag1;
					flag = true;
				}
			}
			if (flag) {
				if (flag2 == null) {
					flag2 = chatSession.getGroup("iAttion");
				}
				if (flag2 == null) {
					flag2 = XmppTool.findById(chatSession, "iAttion");
				}
				try {
					// An XMPPException ends the whole callback, so no message is sent and the list
					// keeps the entry.
					flag2.removeEntry(contactEntry);
				} catch (XMPPException e1) {
					e1.printStackTrace();
					return;
				}
			}
		}

		try {
			// The chat goes to the same user-at-domain address with a null listener; only one
			// message is sent over it.
			Chat chat = XmppTool.getConnection(
					parent.adapter.fragment.getActivity(), true).getChatManager().createChat(
					new StringBuilder().append(userName).append(
							"@www.appserver.example").toString(), null);
			Message msg = new Message();

			// The body is a JSON object with type iEvent and a msgDic object holding
			// SomeOneUserName set to the fragment's userId, iType iEvent and SomeOneEvent
			// SomeOneDeleteYou. The same iEvent value also goes into the packet id and a type
			// property.
			JSONObject jsonObject = new JSONObject();
			JSONObject msgDic = new JSONObject();

			try {
				jsonObject.put("type", "iEvent");
				msgDic.put("SomeOneUserName",
						parent.adapter.fragment.userId);
				msgDic.put("iType", "iEvent");
				msgDic.put("SomeOneEvent", "SomeOneDeleteYou");
				jsonObject.put("msgDic", msgDic);
			} catch (JSONException e) {
				// A JSONException is only logged, and the message is still sent with whatever keys
				// were put before it.
				e.printStackTrace();
			}
			msg.setPacketID("iEvent");
			msg.setBody(jsonObject.toString());
			msg.setProperty("type", (Object) "iEvent");
			chat.sendMessage(msg);

			// The database row is removed only after sendMessage returns. type= 1 limits the
			// delete to rows of that type for this login user and followed user, and both names
			// are quoted by sqlEscapeString.
			parent.adapter.fragment.friendDb
					.deleteWhere(new String[] {
							"otherUser= " + DatabaseUtils.sqlEscapeString(userName),
							"loginUser= " + DatabaseUtils.sqlEscapeString(
									String.valueOf(parent.adapter.fragment.userId)),
							"type= 1" });
			Toast.makeText(parent.adapter.fragment.slidingActivity, "删除关注的人成功",
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The bounds check skips a stale position. With 4 followed users and position 1, the entry
		// is removed, the count label shows 3 and the adapter redraws.
		if (parent.adapter.fragment.concernedUsers.size() > position) {
			parent.adapter.fragment.concernedUsers.remove(position);
			parent.adapter.fragment.concernedCountView
					.setText(new StringBuilder("关注的人(")
							.append(parent.adapter.fragment.concernedUsers
									.size()).append(")").toString());
			parent.adapter.fragment.concernAdapter.notifyDataSetChanged();
		}
	}

}
