package com.evnoza;

import static org.junit.Assert.assertEquals;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Another user, as a plain client of the replacement: registered over HTTP the way the app registers, and online
 * with a plain smack client that keeps every message body it receives.
 */
public final class SecondUser {
    public final String id;
    public final String name;
    public final XMPPConnection xmpp;
    public final List<String> received = new CopyOnWriteArrayList<String>();
    private MultiUserChat room;

    private SecondUser(String id, String name) throws XMPPException {
        this.id = id;
        this.name = name;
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
        xmpp.login(id, "111111", "Smack");
    }

    /** Registers a QQ account with that nickname and logs it in over XMPP. */
    public static SecondUser register(String openId, String name) throws Exception {
        JSONArray reply = new JSONArray(postForm("http://www.app.example/app.php/User/add_opens_user",
                "opens", "2", "open_id", openId, "open_tak", "token", "sex", "2", "birthday", "1995-05-05", "name", name));
        assertEquals("registered", "1000", reply.getString(0));
        return new SecondUser(reply.getString(2), name);
    }

    /** POSTs a form of names and values to the replacement and gives the reply text. */
    public static String postForm(String url, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }

    /** Uploads chat media as the app does (binaup) and gives the path a chat message names it by. */
    public String upload(String fileName, byte[] data) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://chat.example:9090/plugins/binaup/binaup").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0und");
        OutputStream out = c.getOutputStream();
        out.write(("--b0und\r\nContent-Disposition: form-data; name=\"id\"\r\n\r\n" + id + "\r\n--b0und\r\n"
                + "Content-Disposition: form-data; name=\"record\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        out.write(data);
        out.write("\r\n--b0und--\r\n".getBytes("UTF-8"));
        out.close();
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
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

    /** Waits for a received message whose JSON has that type, from someone else (the room echoes own posts), and gives it. */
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

    public void close() {
        xmpp.disconnect();
    }
}
