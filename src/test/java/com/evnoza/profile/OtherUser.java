package com.evnoza.profile;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONArray;
import org.json.JSONObject;

import com.evnoza.TestApp;

/**
 * Another user of the app, registered, topped up and acting through the replacement backend's own endpoints (as
 * their own phones would), so that a test's user has people to look at, follow, chat with and give gifts to. Once
 * online, the user's phone is a plain smack client that keeps the body of every message it receives.
 */
public final class OtherUser {
    public final String id;
    public final String name;
    /** The user's phone on the chat server, once online. */
    public XMPPConnection xmpp;
    /** The bodies of the messages the phone received (and no test has taken yet), once online. */
    public final List<String> received = new CopyOnWriteArrayList<String>();
    private MultiUserChat room;

    private OtherUser(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Registers a new account (sex 1 man, 2 woman); the backend also makes its XMPP account. */
    public static OtherUser register(String openId, String name, String sex) {
        String id = data(TestApp.post(TestApp.API + "User/add_opens_user", "name", name, "sex", sex, "birthday", "1995-05-05",
                "const", "", "client", "test", "edition", "1", "opens", "2", "open_id", openId, "open_tak", "token"));
        return new OtherUser(id, name);
    }

    /** Buys gold, as the payment screen reports a paid order. */
    public OtherUser topUp(int gold) {
        TestApp.post(TestApp.API + "Pay/add_pay_data", "user_id", id, "money", "" + gold / 100, "gold", "" + gold, "type", "1");
        return this;
    }

    /** Sends a gift of the given price to another user. */
    public String sendGift(String to, int price) {
        return TestApp.post(TestApp.API + "Gift/normal_send_gift", "send_user_id", id, "receive_user_id", to, "gift_id", "1",
                "gold", "" + price, "price", "" + price);
    }

    /** Makes a wish (no photo); returns its id. */
    public String makeWish(String title) {
        return data(TestApp.post(TestApp.API + "Wish/add_wish", "user_id", id, "type", "1", "title", title, "city", "",
                "longitude", "", "latitude", "", "wish_money", "300"));
    }

    /** A wish with a photo, posted as the app posts it, by that user (this one or the test's own); gives the wish id. */
    public static String wish(String userId, String title, String city, int target) {
        return data(TestApp.postFile(TestApp.API + "Wish/add_wish", "photo", "/sdcard/w.jpg", jpeg(), "user_id", userId, "type", "1",
                "title", title, "city", city, "longitude", "", "latitude", "", "wish_money", "" + target));
    }

    private static byte[] jpeg() {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Applauds a wish. */
    public void applaud(String wishId) {
        data(TestApp.post(TestApp.API + "Wish/applaud", "wish_id", wishId, "user_id", id));
    }

    /**
     * Gives the user a picture avatar, a voice signature (seconds long), a signature text, a profile background
     * (an album photo set as background) and a message-board post, as the user's own profile screens would.
     */
    public OtherUser dressUp(String signature, int seconds, String post) {
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xffcc3366);
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpg);
        byte[] jpeg = jpg.toByteArray();
        data(TestApp.postFile("http://www.appserver.example/app.php/User/head_ico_user", "img", "face.jpg", jpeg, "id", id));
        data(TestApp.postFile("http://www.appserver.example/app.php/User/record_user", "record", "voice.amr", "#!AMR\n".getBytes(),
                "id", id, "retime", "" + seconds));
        String album = data(TestApp.postFile("https://www.photoapp.example/app.php/User/add_albums_key", "img", "album.jpg", jpeg,
                "id", id, "key", "k"));
        try {
            data(TestApp.post(TestApp.API + "User/setb_albums", "id", id, "img", new org.json.JSONObject(album).getString("img")));
        } catch (org.json.JSONException e) {
            throw new AssertionError(album, e);
        }
        data(TestApp.post(TestApp.API + "User/info_member_user", "id", id, "signature", signature));
        data(TestApp.post(TestApp.API + "Dynamic/add_dynamic", "id", id, "content", post, "longitude", "", "latitude", "",
                "area", "Hangzhou"));
        return this;
    }

    /**
     * Logs in to the chat server as this user, as the user's phone would, and stays online, keeping the body of each
     * message it receives.
     */
    public XMPPConnection online() {
        try {
            xmpp = new XMPPConnection(new ConnectionConfiguration("", 5222));
            xmpp.connect();
            xmpp.addPacketListener(new PacketListener() {
                @Override
                public void processPacket(Packet packet) {
                    if (packet instanceof Message && ((Message) packet).getBody() != null) {
                        received.add(((Message) packet).getBody());
                    }
                }
            }, null);
            xmpp.login(id, "111111");
            return xmpp;
        } catch (XMPPException e) {
            throw new AssertionError(e);
        }
    }

    /** Uploads chat media as the app does (binaup) and gives the path a chat message names it by. */
    public String upload(String fileName, byte[] data) {
        TestApp.postFile("http://chat.example:9090/plugins/binaup/binaup", "record", fileName, data, "id", id);
        return "plugins/upload/upload?fileNames=" + fileName;
    }

    /** Sends a one-to-one chat message of the app's kind (iMsg, iPicture or iVoice) to that user. */
    public void chat(String to, String type, String content, String picture, String voice, String duration) throws Exception {
        JSONObject msgDic = new JSONObject().put("FromUserName", id).put("ToUserName", to).put("Content", content)
                .put("Picture", picture).put("Voice", voice).put("Duration", duration).put("iType", type);
        Message m = new Message(to + "@chat.example", Message.Type.chat);
        m.setBody(new JSONObject().put("type", type).put("msgDic", msgDic).toString());
        xmpp.sendPacket(m);
    }

    /** Enters the square's room, as the app does at its start. */
    public void joinSquare() throws XMPPException {
        room = new MultiUserChat(xmpp, "");
        room.join(id);
    }

    /** Posts to the square's room, as the app's post screen does. */
    public void postInSquare(String type, String content) throws Exception {
        if (room == null) {
            joinSquare();
        }
        JSONObject msgDic = new JSONObject().put("fromUid", id).put("myUserNickname", name).put("myUserAvatar", "")
                .put("myUserVip", "0").put("myUserV", "0").put("myUserTitle", "0").put("myColor", "none")
                .put("content", content).put("createTime", String.valueOf(System.currentTimeMillis()));
        room.sendMessage(new JSONObject().put("type", type).put("msgDic", msgDic).toString());
    }

    /**
     * Waits for a received message whose JSON has that type, from someone else (the room echoes own posts), and gives
     * it; the message counts as read.
     */
    public JSONObject await(final String type) throws Exception {
        final JSONObject[] found = new JSONObject[1];
        TestApp.waitFor("a " + type + " message to " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (String body : received) {
                    JSONObject json = new JSONObject(body);
                    boolean mine = id.equals(json.getJSONObject("msgDic").optString("fromUid"));
                    if (type.equals(json.optString("type")) && !mine) {
                        found[0] = json;
                        received.remove(body);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Waits for a received message whose body holds every one of the given parts, and gives its body. */
    public String awaitWith(final String... parts) {
        final String[] found = new String[1];
        TestApp.waitFor("a message with " + java.util.Arrays.toString(parts), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String body : received) {
                    boolean all = true;
                    for (String part : parts) {
                        all &= body.contains(part);
                    }
                    if (all) {
                        found[0] = body;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /**
     * Goes offline; smack 3's disconnect can wait on its reader thread, so the test waits for it two seconds at
     * most.
     */
    public void close() {
        Thread quit = new Thread() {
            @Override
            public void run() {
                xmpp.disconnect();
            }
        };
        quit.setDaemon(true);
        quit.start();
        try {
            quit.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Follows a user from this user's phone, as the app's follow button does for a new contact: the roster
     * entry in iFriend and iAttion (which asks the followed user for a subscription), then attuser.
     */
    public void follow(org.jivesoftware.smack.XMPPConnection phone, String userId) {
        try {
            phone.getRoster().createEntry(userId + "@www.appserver.example", userId, new String[] { "iFriend", "iAttion" });
        } catch (org.jivesoftware.smack.XMPPException e) {
            throw new AssertionError(e);
        }
        TestApp.post("http://www.appserver.example:9090/plugins/attuser/attuser", "toUserId", userId, "fromUserId", id);
    }

    /** Unfollows a user from this user's phone, as the app's unfollow does: out of iAttion, then SomeOneDeleteYou to that user. */
    public void unfollow(XMPPConnection phone, String userId) {
        String jid = userId + "@www.appserver.example";
        try {
            phone.getRoster().getGroup("iAttion").removeEntry(phone.getRoster().getEntry(jid));
        } catch (XMPPException e) {
            throw new AssertionError(e);
        }
        Message m = new Message(jid, Message.Type.chat);
        m.setBody("{\"type\":\"iEvent\",\"msgDic\":{\"SomeOneUserName\":\"" + id
                + "\",\"iType\":\"iEvent\",\"SomeOneEvent\":\"SomeOneDeleteYou\"}}");
        phone.sendPacket(m);
    }

    /** The next packet the collector takes from a phone whose text (a message body, or a presence and its sender) holds the words. */
    public static String received(org.jivesoftware.smack.PacketCollector phone, String words) {
        for (org.jivesoftware.smack.packet.Packet p; (p = phone.nextResult(5000)) != null;) {
            String text = p instanceof org.jivesoftware.smack.packet.Message ? ((org.jivesoftware.smack.packet.Message) p).getBody() : p.toString() + " " + p.getFrom();
            if (text != null && text.contains(words)) {
                return text;
            }
        }
        throw new AssertionError("nothing with " + words);
    }

    /** Element 2 of a [status, message, data] reply, checked for status 1000. */
    static String data(String reply) {
        try {
            JSONArray a = new JSONArray(reply);
            if (a.getInt(0) != 1000) {
                throw new AssertionError(reply);
            }
            return a.get(2).toString();
        } catch (org.json.JSONException e) {
            throw new AssertionError(reply, e);
        }
    }
}
