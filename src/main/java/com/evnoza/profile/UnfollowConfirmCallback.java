package com.evnoza.profile;

import android.database.DatabaseUtils;
import android.widget.Toast;

import b.b.a.aa;
import b.b.a.ah;
import b.b.a.ai;
import b.b.a.ap;
import b.b.a.c_2;
import b.b.a.c.h;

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

		// Errors while sending the message or deleting rows are caught and printed, and the list
		// row is still removed afterwards.
		aa chatSession = XmppTool.getConnection(
				parent.adapter.fragment.getActivity(), true).u();
		ah contactEntry = chatSession.b(
				new StringBuilder().append(userName).append(
						"@www.appserver.example").toString());
		boolean flag = false;
		ai flag2 = null;
		if (contactEntry != null) {
			// With several groups named "iAttion", the last one wins.
			for (ai flag1 : (Collection<ai>) contactEntry.c()) {
				if ("iAttion".equals(flag1.a())) {
					flag2 = flag1;
					flag = true;
				}
			}
			if (flag) {
				if (flag2 == null) {
					flag2 = chatSession.d("iAttion");
				}
				if (flag2 == null) {
					flag2 = XmppTool.findById(chatSession, "iAttion");
				}
				try {
					flag2.c(contactEntry);
				} catch (ap e1) {
					e1.printStackTrace();
				}
			}
		}

		try {
			c_2 chat = XmppTool.getConnection(
					parent.adapter.fragment.getActivity(), true).l().a(
					new StringBuilder().append(userName).append(
							"@www.appserver.example").toString(), null);
			h msg = new h();

			// Payload sent: {"type":"iEvent","msgDic":{"SomeOneUserName":own
			// userId,"iType":"iEvent","SomeOneEvent":"SomeOneDeleteYou"}}.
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
				e.printStackTrace();
			}
			msg.g("iEvent");
			msg.c(jsonObject.toString());
			msg.a("type", (Object) "iEvent");
			chat.a(msg);

			// sqlEscapeString keeps a quote in a name inside the literal. Type 1 rows are removed
			// here, type 2 in the fan callback.
			parent.adapter.fragment.friendDb
					.delete(new String[] {
							"otherUser= " + DatabaseUtils.sqlEscapeString(userName),
							"loginUser= " + DatabaseUtils.sqlEscapeString(
									String.valueOf(parent.adapter.fragment.userId)),
							"type= 1" });
			// The toast appears only if sending and deleting did not throw.
			Toast.makeText(parent.adapter.fragment.slidingActivity, "删除关注的人成功",
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The position was captured at bind time; the size check keeps a shrunken list from
		// throwing IndexOutOfBoundsException.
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
