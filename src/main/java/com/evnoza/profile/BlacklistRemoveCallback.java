/*
 * Removes a user from the block list after the user confirms. It looks the user up in the roster
 * of the XMPP connection from XmppTool and, if the entry belongs to the iBlack group, takes it out
 * of that group. It then deletes the friend row from the local database, drops the item from the
 * fragment's list and refreshes the adapter. A failure while leaving the roster group stops the
 * method before any local change.
 */
package com.evnoza.profile;

import android.widget.Toast;

import com.evnoza.app.XmppTool;

import java.util.Collection;

class BlacklistRemoveCallback implements com.evnoza.shower.dialog.Callback {
    final BlacklistClickListener parent;
    private final String otherUserId;
    private final int position;
    BlacklistRemoveCallback(BlacklistClickListener parent, String otherUserId, int position) {
        this.parent = parent;
        this.otherUserId = otherUserId;
        this.position = position;
    }
    @Override
    public void perform() {
        boolean isBlacked = false;
        org.jivesoftware.smack.Roster chatSession = XmppTool.getConnection(parent.adapter.fragment.getActivity(), true)
                .getRoster();
        // Roster entries are keyed by full address, so the bare id is joined with the server
        // domain before the lookup.
        org.jivesoftware.smack.RosterEntry entry = chatSession.getEntry(otherUserId + "@www.appserver.example");
        if (entry != null) {
            org.jivesoftware.smack.RosterGroup flag = null;
            for (org.jivesoftware.smack.RosterGroup f : (Collection<org.jivesoftware.smack.RosterGroup>) entry.getGroups()) {
                if ("iBlack".equals(f.getName())) {
                    flag = f;
                    isBlacked = true;
                }
            }
            if (isBlacked) {
                if (flag == null) {
                    flag = chatSession.getGroup("iBlack");
                }
                if (flag == null) {
                    flag = XmppTool.findById(chatSession, "iBlack");
                }
                // On XMPPException a toast asks the user to check the network and the method
                // returns, so the database row and the list item both stay in place.
                try {
                    flag.removeEntry(entry);
                } catch (org.jivesoftware.smack.XMPPException e) {
                    e.printStackTrace();
                    Toast.makeText(parent.adapter.fragment.slidingActivity, "网络不好，解除黑名单失败，请检查网络！",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Deletes the rows matching both the logged-in user and the other user, with each
            // value quoted through sqlLiteral.
            parent.adapter.fragment.friendDao.deleteWhere(new String[] { "loginUserID= "
                    + sqlLiteral(parent.adapter.fragment.userId), "otherUserID= " + sqlLiteral(otherUserId) });
            // Position is the one captured when the row was bound; getView rebuilds listeners on
            // each bind, so it matches the row the button belonged to.
            parent.adapter.fragment.blackUsers.remove(position);
            parent.adapter.fragment.adapter.notifyDataSetChanged();
            Toast.makeText(parent.adapter.fragment.slidingActivity, "解除黑名单成功", Toast.LENGTH_LONG)
                    .show();
        } else {
            // With no roster entry, only the list item is removed, and only while the position is
            // still inside the list; the database row is left alone.
            if (parent.adapter.fragment.blackUsers != null) {
                if (parent.adapter.fragment.blackUsers.size() > position) {
                    parent.adapter.fragment.blackUsers.remove(position);
                    parent.adapter.fragment.adapter.notifyDataSetChanged();
                    Toast.makeText(parent.adapter.fragment.slidingActivity, "解除黑名单成功",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Wraps a value as an SQL string literal and doubles any single quotes, so it's becomes
     * 'it''s'; String.valueOf turns null into 'null'.
     */
    private static String sqlLiteral(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
