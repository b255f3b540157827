/*
 * Runs when the user accepts the blacklist confirmation, and puts the profile's target into the
 * roster's black group. It reads the roster from the XMPP connection into the fragment's
 * chatSession field and looks up the target's entry by full address. If an entry exists, it is
 * added to the friend group when missing and taken out of the attention group along with its
 * cached row. It is then added to the black group, and a toast reports the result. If the target
 * has no entry, XmppTool.execute receives the friend and black group names instead.
 */
package com.evnoza.profile;

import android.database.DatabaseUtils;
import android.widget.Toast;

import com.evnoza.shower.dialog.Callback;
import com.evnoza.app.XmppTool;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;

import java.util.Collection;

class BlacklistCallback implements Callback {
    final PersonalProfileBlacklistConfirmListener parent;

    BlacklistCallback(PersonalProfileBlacklistConfirmListener blacklistConfirmListener) {
        this.parent = blacklistConfirmListener;
    }

    @Override
    public void perform() {
        // The roster is fetched again on every confirmation and kept on the fragment rather than
        // in a local, which replaces any roster stored there before.
        this.parent.profile.chatSession = XmppTool.getConnection(this.parent.profile.getActivity(), true).getRoster();
        // Contacts are addressed as the uid followed by the server domain, as everywhere in the roster.
        RosterEntry entry = this.parent.profile.chatSession.getEntry(new StringBuilder(String.valueOf(this.parent.profile.targetUid)).append("@www.appserver.example").toString());
        if (entry != null) {
            boolean hasFriend = false;
            boolean hasBlack = false;
            boolean hasAttention = false;
            RosterGroup aFriend = null;
            RosterGroup aBlack = null;
            RosterGroup aAttention = null;
            // One pass over the entry's groups records membership in the has flags and keeps each
            // matched group, so those groups need no second lookup.
            for (RosterGroup contactFlag : (Collection<RosterGroup>) entry.getGroups()) {
                if ("iFriend".equals(contactFlag.getName())) {
                    aFriend = contactFlag;
                    hasFriend = true;
                } else if ("iBlack".equals(contactFlag.getName())) {
                    aBlack = contactFlag;
                    hasBlack = true;
                } else if ("iAttion".equals(contactFlag.getName())) {
                    aAttention = contactFlag;
                    hasAttention = true;
                }
            }
            // Each group is looked up two ways. If both return null, the call inside try throws
            // and the failure is logged; for the black group a failure toast is also shown.
            if (!hasFriend) {
                // When hasFriend is false aFriend is still null, so the roster lookup always runs
                // on this path.
                if (aFriend == null) {
                    aFriend = this.parent.profile.chatSession.getGroup("iFriend");
                }
                if (aFriend == null) {
                    aFriend = XmppTool.findById(this.parent.profile.chatSession, "iFriend");
                }
                try {
                    aFriend.addEntry(entry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Attention is handled the other way round: only an entry already in that group is
            // changed, and aAttention is then already set, so neither lookup runs.
            if (hasAttention) {
                if (aAttention == null) {
                    aAttention = this.parent.profile.chatSession.getGroup("iAttion");
                }
                if (aAttention == null) {
                    aAttention = XmppTool.findById(this.parent.profile.chatSession, "iAttion");
                }
                try {
                    aAttention.removeEntry(entry);
                    // This cache delete runs only if removeEntry did not throw; the uid values
                    // pass through sqlEscapeString so they are written as quoted SQL literals, and
                    // the third condition picks rows of type 1.
                    this.parent.profile.friendCacheDb.deleteWhere(new String[]{"otherUser= " + DatabaseUtils.sqlEscapeString(String.valueOf(this.parent.profile.targetUid)), "loginUser= " + DatabaseUtils.sqlEscapeString(String.valueOf(this.parent.profile.userId)), "type= " + 1});
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // An entry already in the black group skips this block and leaves through the return
            // below, with no toast at all.
            if (!hasBlack) {
                if (aBlack == null) {
                    aBlack = this.parent.profile.chatSession.getGroup("iBlack");
                }
                if (aBlack == null) {
                    aBlack = XmppTool.findById(this.parent.profile.chatSession, "iBlack");
                }
                try {
                    aBlack.addEntry(entry);
                    Toast.makeText(this.parent.profile.activity, "拉黑成功", Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception e22) {
                    e22.printStackTrace();
                    Toast.makeText(this.parent.profile.activity, "拉黑失败", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            return;
        }
        // Reached only when the roster has no entry for the target; execute gets the full address,
        // the bare uid and the friend and black group names.
        String[] finalflag = new String[]{"iFriend", "iBlack"};
        XmppTool.execute(this.parent.profile.chatSession, new StringBuilder(String.valueOf(this.parent.profile.targetUid)).append("@www.appserver.example").toString(), this.parent.profile.targetUid, finalflag);
        // This path shows the success toast directly after execute and has no failure toast.
        Toast.makeText(this.parent.profile.activity, "拉黑成功", Toast.LENGTH_LONG).show();
    }
}
