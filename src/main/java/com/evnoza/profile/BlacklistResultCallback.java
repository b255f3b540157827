/*
 * Blacklists the profile user once the confirmation dialog is accepted, reaching
 * PersonalInfoFragment through the confirm listener's owner field. An existing roster entry is
 * added to "iFriend" and "iBlack" where it is missing, and is taken out of "iAttion" together with
 * the local type 1 rows. A toast reports whether adding to "iBlack" worked. With no entry,
 * XmppTool.execute is given the JID with "iFriend" and "iBlack".
 */
package com.evnoza.profile;

import android.database.DatabaseUtils;
import android.widget.Toast;

import com.evnoza.shower.dialog.Callback;
import com.evnoza.app.XmppTool;

import java.util.Collection;

class BlacklistResultCallback implements Callback {

    /**
     * The confirm listener that created this callback; its owner is the fragment whose roster, uid
     * and userId are used.
     */
    final BlacklistConfirmListener owner;

    BlacklistResultCallback(BlacklistConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void perform() {
        this.owner.owner.roster = XmppTool
                .getConnection(this.owner.owner.getActivity(), true).getRoster();
        org.jivesoftware.smack.RosterEntry item = this.owner.owner.roster.getEntry(this.owner.owner.uid + "@" + "www.appserver.example");

        if (item != null) {
            Collection<org.jivesoftware.smack.RosterGroup> flags = (Collection<org.jivesoftware.smack.RosterGroup>) item.getGroups();
            org.jivesoftware.smack.RosterGroup friendFlag = null;
            org.jivesoftware.smack.RosterGroup blackFlag = null;
            org.jivesoftware.smack.RosterGroup attionFlag = null;
            boolean friendBl = false;
            boolean blackBl = false;
            boolean attionBl = false;

            // Records, for each of the three group names, whether the entry is already a member
            // and the matching group object.
            for (org.jivesoftware.smack.RosterGroup flag : flags) {
                if ("iFriend".equals(flag.getName())) {
                    friendBl = true;
                    friendFlag = flag;
                } else if ("iBlack".equals(flag.getName())) {
                    blackBl = true;
                    blackFlag = flag;
                } else if ("iAttion".equals(flag.getName())) {
                    attionBl = true;
                    attionFlag = flag;
                }
            }

            // friendFlag is null whenever friendBl is false, so the group comes from
            // roster.getGroup and then from XmppTool.findById.
            if (!friendBl) {
                org.jivesoftware.smack.RosterGroup t = friendFlag;
                if (t == null) {
                    t = this.owner.owner.roster.getGroup("iFriend");
                }
                if (t == null) {
                    t = XmppTool.findById(this.owner.owner.roster, "iFriend");
                }
                try {
                    t.addEntry(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // a blacklisted user is no longer followed
            if (attionBl) {
                org.jivesoftware.smack.RosterGroup t = attionFlag;
                if (t == null) {
                    t = this.owner.owner.roster.getGroup("iAttion");
                }
                if (t == null) {
                    t = XmppTool.findById(this.owner.owner.roster, "iAttion");
                }
                try {
                    // The local delete runs only if removeEntry did not throw; both kinds of
                    // failure are only logged.
                    t.removeEntry(item);
                    this.owner.owner.dataService.deleteWhere(new String[]{"otherUser= " + DatabaseUtils.sqlEscapeString(this.owner.owner.uid),
                            "loginUser= " + DatabaseUtils.sqlEscapeString(this.owner.owner.userId), "type= 1"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The toast reflects only whether adding to "iBlack" succeeded, and the method returns
            // right after it in both cases.
            if (!blackBl) {
                org.jivesoftware.smack.RosterGroup t = blackFlag;
                if (t == null) {
                    t = this.owner.owner.roster.getGroup("iBlack");
                }
                if (t == null) {
                    t = XmppTool.findById(this.owner.owner.roster, "iBlack");
                }
                try {
                    t.addEntry(item);
                    Toast.makeText(this.owner.owner.activity, "拉黑成功", Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this.owner.owner.activity, "拉黑失败", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // An entry that is already in "iBlack" ends here with no toast.
            return;

        } else {
            XmppTool.execute(this.owner.owner.roster,
                    this.owner.owner.uid + "@" + "www.appserver.example", this.owner.owner.uid,
                    new String[]{"iFriend", "iBlack"});
        }
        // Reached only from the no-entry branch; the success toast is shown without checking what
        // XmppTool.execute did.
        Toast.makeText(this.owner.owner.activity, "拉黑成功", Toast.LENGTH_LONG).show();
    }

}
