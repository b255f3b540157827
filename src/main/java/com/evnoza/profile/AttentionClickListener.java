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

    final PersonalInfoFragment owner;

    AttentionClickListener(PersonalInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.uid != null) {
            if (!this.owner.isAttention) {
                this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img);
                this.owner.isAttention = true;

                this.owner.roster = XmppTool.getConnection(this.owner.getActivity(), true).u();

                b.b.a.ah item = this.owner.roster.b(this.owner.uid + "@" + "www.service.example");

                if (item != null) {
                    Collection<b.b.a.ai> flags = (Collection<b.b.a.ai>) item.c();
                    b.b.a.ai friendFlag = null;
                    b.b.a.ai attionFlag = null;
                    boolean friendBl = false;
                    boolean attionBl = false;
                    for (b.b.a.ai flag : flags) {
                        if ("iFriend".equals(flag.a())) {
                            friendBl = true;
                            friendFlag = flag;
                        } else if ("iAttion".equals(flag.a())) {
                            attionBl = true;
                            attionFlag = flag;
                        }
                    }

                    // put the entry into the friend and attention groups it is missing from
                    if (!friendBl) {
                        b.b.a.ai t = friendFlag;
                        if (t == null) {
                            t = this.owner.roster.d("iFriend");
                        }
                        if (t == null) {
                            t = XmppTool.findById(this.owner.roster, "iFriend");
                        }
                        try {
                            t.b(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (!attionBl) {
                        b.b.a.ai t = attionFlag;
                        if (t == null) {
                            t = this.owner.roster.d("iAttion");
                        }
                        if (t == null) {
                            t = XmppTool.findById(this.owner.roster, "iAttion");
                        }
                        try {
                            t.b(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        b.b.a.c_2 managerChat = XmppTool.getConnection(this.owner.getActivity(), true).l()
                                .a(this.owner.uid + "@" + "www.service.example", null);

                        b.b.a.c.h chatMessage = new b.b.a.c.h();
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
                        chatMessage.g("iEvent");
                        chatMessage.c(jsonObject.toString());
                        chatMessage.a("type", (Object) "iEvent");
                        managerChat.a(chatMessage);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                } else {
                    XmppTool.execute(this.owner.roster,
                            this.owner.uid + "@" + "www.service.example", this.owner.uid,
                            new String[]{"iFriend", "iAttion"});
                }

                Map paramsMap = new HashMap();
                paramsMap.put("toUserId", this.owner.uid);
                paramsMap.put("fromUserId", this.owner.userId);
                String attResult = null;
                try {
                    attResult = CommonUtils.postForm("http://www.service.example:9090/plugins/attuser/attuser", paramsMap);
                } catch (Exception e) {
                    Toast.makeText(this.owner.activity, "网络不好，关注失败，请检查网络！", Toast.LENGTH_LONG).show();
                    this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img1);
                    this.owner.isAttention = false;
                    return;
                }
                if (attResult == null) {
                    Toast.makeText(this.owner.activity, "网络不好，关注失败，请检查网络！", Toast.LENGTH_LONG).show();
                    this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img1);
                    this.owner.isAttention = false;
                } else {
                    Toast.makeText(this.owner.activity, "关注成功", Toast.LENGTH_LONG).show();
                    this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img);
                    this.owner.isAttention = true;
                }

            } else {
                this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img1);
                this.owner.isAttention = false;
                this.owner.roster = XmppTool.getConnection(this.owner.getActivity(), true).u();
                b.b.a.ah item = this.owner.roster.b(this.owner.uid + "@" + "www.service.example");

                if (item != null) {
                    Collection<b.b.a.ai> flags = (Collection<b.b.a.ai>) item.c();
                    b.b.a.ai attionFlag = null;
                    boolean attionBl = false;
                    for (b.b.a.ai flag : flags) {
                        if ("iAttion".equals(flag.a())) {
                            attionBl = true;
                            attionFlag = flag;
                        }
                    }
                    if (attionBl) {
                        b.b.a.ai t = attionFlag;
                        if (t == null) {
                            t = this.owner.roster.d("iAttion");
                        }
                        if (t == null) {
                            t = XmppTool.findById(this.owner.roster, "iAttion");
                        }
                        try {
                            t.c(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                try {
                    b.b.a.c_2 managerChat = XmppTool.getConnection(this.owner.getActivity(), true).l()
                            .a(this.owner.uid + "@" + "www.service.example", null);

                    b.b.a.c.h chatMessage = new b.b.a.c.h();
                    JSONObject jsonObject = new JSONObject();
                    JSONObject msgObject = new JSONObject();

                    jsonObject.put("type", "iEvent");
                    msgObject.put("SomeOneUserName", this.owner.userId);
                    msgObject.put("iType", "iEvent");
                    msgObject.put("SomeOneEvent", "SomeOneDeleteYou");
                    jsonObject.put("msgDic", msgObject);
                    chatMessage.g("iEvent");
                    chatMessage.c(jsonObject.toString());
                    chatMessage.a("type", (Object) "iEvent");
                    managerChat.a(chatMessage);
                    this.owner.dataService.delete(new String[]{"otherUser= " + DatabaseUtils.sqlEscapeString(this.owner.uid),
                            "loginUser= " + DatabaseUtils.sqlEscapeString(this.owner.userId), "type= 1"});
                    Toast.makeText(this.owner.activity, "取消关注成功", Toast.LENGTH_LONG).show();
                    this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img1);
                    this.owner.isAttention = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.owner.attentionButton.setBackgroundResource(R.drawable.attention_img);
                    this.owner.isAttention = true;
                }

            }

        }
    }
}
