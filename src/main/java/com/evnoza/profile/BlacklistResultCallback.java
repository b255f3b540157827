package com.evnoza.profile;

import android.database.DatabaseUtils;
import android.widget.Toast;

import com.evnoza.shower.dialog.Callback;
import com.evnoza.app.XmppTool;

import java.util.Collection;

class BlacklistResultCallback implements Callback {

    final BlacklistConfirmListener owner;

    BlacklistResultCallback(BlacklistConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void perform() {
        this.owner.owner.roster = XmppTool
                .getConnection(this.owner.owner.getActivity(), true).u();
        b.b.a.ah item = this.owner.owner.roster.b(this.owner.owner.uid + "@" + "www.service.example");

        if (item != null) {
            Collection<b.b.a.ai> flags = (Collection<b.b.a.ai>) item.c();
            b.b.a.ai friendFlag = null;
            b.b.a.ai blackFlag = null;
            b.b.a.ai attionFlag = null;
            boolean friendBl = false;
            boolean blackBl = false;
            boolean attionBl = false;

            for (b.b.a.ai flag : flags) {
                if ("iFriend".equals(flag.a())) {
                    friendBl = true;
                    friendFlag = flag;
                } else if ("iBlack".equals(flag.a())) {
                    blackBl = true;
                    blackFlag = flag;
                } else if ("iAttion".equals(flag.a())) {
                    attionBl = true;
                    attionFlag = flag;
                }
            }

            if (!friendBl) {
                b.b.a.ai t = friendFlag;
                if (t == null) {
                    t = this.owner.owner.roster.d("iFriend");
                }
                if (t == null) {
                    t = XmppTool.findById(this.owner.owner.roster, "iFriend");
                }
                try {
                    t.b(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // a blacklisted user is no longer followed
            if (attionBl) {
                b.b.a.ai t = attionFlag;
                if (t == null) {
                    t = this.owner.owner.roster.d("iAttion");
                }
                if (t == null) {
                    t = XmppTool.findById(this.owner.owner.roster, "iAttion");
                }
                try {
                    t.c(item);
                    this.owner.owner.dataService.delete(new String[]{"otherUser= " + DatabaseUtils.sqlEscapeString(this.owner.owner.uid),
                            "loginUser= " + DatabaseUtils.sqlEscapeString(this.owner.owner.userId), "type= 1"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!blackBl) {
                b.b.a.ai t = blackFlag;
                if (t == null) {
                    t = this.owner.owner.roster.d("iBlack");
                }
                if (t == null) {
                    t = XmppTool.findById(this.owner.owner.roster, "iBlack");
                }
                try {
                    t.b(item);
                    Toast.makeText(this.owner.owner.activity, "拉黑成功", Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;

        } else {
            XmppTool.execute(this.owner.owner.roster,
                    this.owner.owner.uid + "@" + "www.service.example", this.owner.owner.uid,
                    new String[]{"iFriend", "iBlack"});
        }
        Toast.makeText(this.owner.owner.activity, "拉黑成功", Toast.LENGTH_LONG).show();
    }

}
