/*
 * Runs when the delete-fan dialog is confirmed. It removes the user's roster entry from the iFans
 * group if the entry belongs to it, then drops the fan from the local database, the fragment's
 * fansUsers list and the visible count, and shows a toast. If the group removal throws, the method
 * returns early and the list and database stay as they were.
 */
package com.evnoza.profile;

import android.database.DatabaseUtils;
import android.widget.Toast;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;

import com.evnoza.shower.dialog.Callback;
import com.evnoza.app.XmppTool;

import java.util.Collection;

/**
 * 删除粉丝
 */
class DeleteFanConfirmCallback implements Callback {
	final DeleteFanClickListener parent;
	private final String userName;
	private final int position;

	DeleteFanConfirmCallback(DeleteFanClickListener adapter, String userName,
			int position) {
		this.parent = adapter;
		this.userName = userName;
		this.position = position;
	}

	@Override
	public void perform() {

		// 找出联系人
		RosterEntry contactEntry = parent.adapter.fragment.relationGroup
				.getEntry(new StringBuilder().append(userName).append(
						"@www.appserver.example").toString());

		// The entry is looked up by the user name with the server domain appended. flag records
		// whether any of its groups is named iFans, and flag2 keeps that group for removal.
		boolean flag = false;
		RosterGroup flag2 = null;
		if (contactEntry != null) {
			for (RosterGroup flag1 : (Collection<RosterGroup>) contactEntry.getGroups()) {

				if ("iFans".equals(flag1.getName())) {
					flag2 = flag1;
					flag = true;
				}
			}
			if (flag) {
				if (flag2 == null) {
					flag2 = parent.adapter.fragment.relationGroup
							.getGroup("iAttion");
				}
				if (flag2 == null) {
					flag2 = XmppTool.findById(
							parent.adapter.fragment.relationGroup, "iAttion");
				}
				try {
					flag2.removeEntry(contactEntry);
				} catch (Exception e1) {
					e1.printStackTrace();
					return;
				}
			}
		}
		// The bounds check skips a position that no longer exists: with 3 fans and position 3, the
		// database, list and count are left alone. With 5 fans and position 4, the row is removed
		// and the count label shows 4.
		if (parent.adapter.fragment.fansUsers.size() > position) {
			// Both names are quoted with sqlEscapeString before they go into the conditions, and
			// type= 2 limits the delete to rows of that type for this login user and fan.
			parent.adapter.fragment.friendDb
					.deleteWhere(new String[] {
							"otherUser= " + DatabaseUtils.sqlEscapeString(userName),
							"loginUser= " + DatabaseUtils.sqlEscapeString(
									String.valueOf(parent.adapter.fragment.userId)),
							"type= 2" });
			parent.adapter.fragment.fansUsers.remove(position);
			parent.adapter.fragment.fansCountView
					.setText(new StringBuilder("我的粉丝(")
							.append(parent.adapter.fragment.fansUsers
									.size()).append(")").toString());
			// notifyDataSetChanged makes FanListAdapter rebuild its rows from the shortened list,
			// so the positions bound into new listeners match the list again.
			parent.adapter.fragment.fansAdapter.notifyDataSetChanged();
		}
		// The toast is shown unless the group call failed, including when nothing was removed.
		Toast.makeText(parent.adapter.fragment.slidingActivity, "删除粉丝成功",
				Toast.LENGTH_LONG).show();

	}

}
