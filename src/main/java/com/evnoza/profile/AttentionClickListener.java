/*
 * Toggles whether the signed-in user follows the profile user shown by PersonalInfoFragment,
 * reading and writing that fragment's uid, userId, isAttention, roster and attentionButton fields.
 * Following puts the target's XMPP roster entry into the "iFriend" and "iAttion" groups, or hands
 * both group names to XmppTool.execute when there is no entry. It then posts the follow to an HTTP
 * plugin and sets the button from that result. Unfollowing takes the entry out of "iAttion", sends
 * a "SomeOneDeleteYou" chat event and deletes the matching local type 1 rows. In both directions
 * the button and isAttention are flipped before the network work and set back when a step reports
 * failure.
 */
package com.evnoza.profile;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.Toast;

import com.evnoza.app.agreement.R;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.app.XmppTool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AttentionClickListener implements View.OnClickListener {

    /**
     * The fragment whose state this listener reads and changes; the listener keeps no state of its
     * own.
     */
    final PersonalInfoFragment owner;

    AttentionClickListener(PersonalInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until uid is set, which ProfileMessageHandler does when the profile
        // details arrive.
        if (this.owner.uid != null) {
            if (!this.owner.isAttention) {
                // Button and flag are switched before any network call, so the failure paths of
                // the HTTP post below must restore both.
                this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img);
                this.owner.isAttention = true;

                // The roster is fetched on every click and stored back into the fragment, where
                // BlacklistResultCallback uses the same field.
                this.owner.roster = XmppTool.getConnection(this.owner.getActivity(), true).getRoster();

                // Roster entries are keyed by the JID built from uid, "@" and the fixed server
                // domain; null means the target is not on the roster yet.
                org.jivesoftware.smack.RosterEntry item = this.owner.roster.getEntry(this.owner.uid + "@" + "www.appserver.example");

                if (item != null) {
                    Collection<org.jivesoftware.smack.RosterGroup> flags = (Collection<org.jivesoftware.smack.RosterGroup>) item.getGroups();
                    org.jivesoftware.smack.RosterGroup friendFlag = null;
                    org.jivesoftware.smack.RosterGroup attionFlag = null;
                    boolean friendBl = false;
                    boolean attionBl = false;
                    // One pass over the entry's groups records whether it is already in "iFriend"
                    // or "iAttion"; any other group is ignored.
                    for (org.jivesoftware.smack.RosterGroup flag : flags) {
                        if ("iFriend".equals(flag.getName())) {
                            friendBl = true;
                            friendFlag = flag;
                        } else if ("iAttion".equals(flag.getName())) {
                            attionBl = true;
                            attionFlag = flag;
                        }
                    }

                    // put the entry into the friend and attention groups it is missing from
                    if (!friendBl) {
                        // friendFlag is only set together with friendBl, so here it is always null
                        // and the group comes from roster.getGroup or, if that returns null,
                        // XmppTool.findById.
                        org.jivesoftware.smack.RosterGroup t = friendFlag;
                        if (t == null) {
                            t = this.owner.roster.getGroup("iFriend");
                        }
                        if (t == null) {
                            t = XmppTool.findById(this.owner.roster, "iFriend");
                        }
                        // A failed addEntry is only logged; the follow still goes on to the chat
                        // event and the HTTP post.
                        try {
                            t.addEntry(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Same lookup chain as above, for the attention group.
                    if (!attionBl) {
                        org.jivesoftware.smack.RosterGroup t = attionFlag;
                        if (t == null) {
                            t = this.owner.roster.getGroup("iAttion");
                        }
                        if (t == null) {
                            t = XmppTool.findById(this.owner.roster, "iAttion");
                        }
                        try {
                            t.addEntry(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Notifies the target over a chat whose body is
                    // {"type":"iEvent","msgDic":{"SomeOneUserName":userId,"iType":"iEvent","SomeOneEvent":"SomeOneAddingYou"}},
                    // with packet id and "type" property both "iEvent". A send failure is only
                    // logged and does not undo the follow.
                    try {
                        org.jivesoftware.smack.Chat managerChat = XmppTool.getConnection(this.owner.getActivity(), true).getChatManager()
                                .createChat(this.owner.uid + "@" + "www.appserver.example", null);

                        org.jivesoftware.smack.packet.Message chatMessage = new org.jivesoftware.smack.packet.Message();
                        JSONObject jsonObject = new JSONObject();
                        JSONObject msgObject = new JSONObject();
                        try {
                            jsonObject.put("type", "iEvent");
                            msgObject.put("SomeOneUserName", this.owner.userId);
                            msgObject.put("iType", "iEvent");
                            msgObject.put("SomeOneEvent", "SomeOneAddingYou");
                            jsonObject.put("msgDic", msgObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        chatMessage.setPacketID("iEvent");
                        chatMessage.setBody(jsonObject.toString());
                        chatMessage.setProperty("type", (Object) "iEvent");
                        managerChat.sendMessage(chatMessage);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                } else {
                    // With no roster entry, XmppTool.execute receives the JID, the uid and both
                    // group names; no chat event is sent on this path.
                    XmppTool.execute(this.owner.roster,
                            this.owner.uid + "@" + "www.appserver.example", this.owner.uid,
                            new String[]{"iFriend", "iAttion"});
                }

                // The server-side follow record is created from these two form fields: toUserId is
                // the profile user and fromUserId the signed-in user.
                Map paramsMap = new HashMap();
                paramsMap.put("toUserId", this.owner.uid);
                paramsMap.put("fromUserId", this.owner.userId);
                String attResult = null;
                try {
                    // An exception from postForm and a null result are both treated as a network
                    // failure. Each shows a toast, restores the unfollowed image and sets
                    // isAttention false, while the roster group changes made above stay in place.
                    attResult = CommonUtils.postForm("http://www.service.example:9090/plugins/attuser/attuser", paramsMap);
                } catch (Exception e) {
                    Toast.makeText(this.owner.activity, "网络不好，关注失败，请检查网络！", Toast.LENGTH_LONG).show();
                    this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img1);
                    this.owner.isAttention = false;
                    // Returning here skips the result check below.
                    return;
                }
                if (attResult == null) {
                    Toast.makeText(this.owner.activity, "网络不好，关注失败，请检查网络！", Toast.LENGTH_LONG).show();
                    this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img1);
                    this.owner.isAttention = false;
                } else {
                    // Any non-null response counts as success; its content is not inspected.
                    Toast.makeText(this.owner.activity, "关注成功", Toast.LENGTH_LONG).show();
                    this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img);
                    this.owner.isAttention = true;
                }

            } else {
                // Unfollow also switches the button and flag first; the catch at the end sets them
                // back if sending the event or the local delete throws.
                this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img1);
                this.owner.isAttention = false;
                this.owner.roster = XmppTool.getConnection(this.owner.getActivity(), true).getRoster();
                org.jivesoftware.smack.RosterEntry item = this.owner.roster.getEntry(this.owner.uid + "@" + "www.appserver.example");

                if (item != null) {
                    Collection<org.jivesoftware.smack.RosterGroup> flags = (Collection<org.jivesoftware.smack.RosterGroup>) item.getGroups();
                    org.jivesoftware.smack.RosterGroup attionFlag = null;
                    boolean attionBl = false;
                    // Only membership in "iAttion" matters here; "iFriend" membership is left as
                    // it is.
                    for (org.jivesoftware.smack.RosterGroup flag : flags) {
                        if ("iAttion".equals(flag.getName())) {
                            attionBl = true;
                            attionFlag = flag;
                        }
                    }
                    if (attionBl) {
                        org.jivesoftware.smack.RosterGroup t = attionFlag;
                        if (t == null) {
                            t = this.owner.roster.getGroup("iAttion");
                        }
                        if (t == null) {
                            t = XmppTool.findById(this.owner.roster, "iAttion");
                        }
                        try {
                            // A failed removal is only logged, and the chat event and local delete
                            // below still run.
                            t.removeEntry(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                // Unlike the follow path, this event is sent whether or not a roster entry exists,
                // and a JSONException is handled by the outer catch.
                try {
                    org.jivesoftware.smack.Chat managerChat = XmppTool.getConnection(this.owner.getActivity(), true).getChatManager()
                            .createChat(this.owner.uid + "@" + "www.appserver.example", null);

                    org.jivesoftware.smack.packet.Message chatMessage = new org.jivesoftware.smack.packet.Message();
                    JSONObject jsonObject = new JSONObject();
                    JSONObject msgObject = new JSONObject();

                    jsonObject.put("type", "iEvent");
                    msgObject.put("SomeOneUserName", this.owner.userId);
                    msgObject.put("iType", "iEvent");
                    msgObject.put("SomeOneEvent", "SomeOneDeleteYou");
                    jsonObject.put("msgDic", msgObject);
                    chatMessage.setPacketID("iEvent");
                    chatMessage.setBody(jsonObject.toString());
                    chatMessage.setProperty("type", (Object) "iEvent");
                    managerChat.sendMessage(chatMessage);
                    // Three separate condition strings are passed to deleteWhere: otherUser is the
                    // target uid, loginUser is the current userId, and type is 1. Both ids go
                    // through sqlEscapeString, so a quote inside an id stays within its SQL
                    // literal.
                    this.owner.dataService.deleteWhere(new String[]{"otherUser= " + DatabaseUtils.sqlEscapeString(this.owner.uid),
                            "loginUser= " + DatabaseUtils.sqlEscapeString(this.owner.userId), "type= 1"});
                    // The success toast and the unfollowed state are set only after both the send
                    // and the delete have returned.
                    Toast.makeText(this.owner.activity, "取消关注成功", Toast.LENGTH_LONG).show();
                    this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img1);
                    this.owner.isAttention = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception restores the followed image and isAttention true, even if the
                    // roster removal above has already happened.
                    this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img);
                    this.owner.isAttention = true;
                }

            }

        }
    }
}
