package com.evnoza.profile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;

import com.evnoza.TestApp;

/**
 * Another user of the app, registered, topped up and acting through the replacement backend's own endpoints (as
 * their own phones would), so that a test's user has people to look at, follow and give gifts to.
 */
public final class OtherUser {
    public final String id;
    public final String name;

    private OtherUser(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Registers a new account (sex 1 man, 2 woman); the backend also makes its XMPP account. */
    public static OtherUser register(String openId, String name, String sex) {
        TestApp.server();
        String id = data(post("User/add_opens_user", "name", name, "sex", sex, "birthday", "1995-05-05", "const", "",
                "client", "test", "edition", "1", "opens", "2", "open_id", openId, "open_tak", "token"));
        return new OtherUser(id, name);
    }

    /** Buys gold, as the payment screen reports a paid order. */
    public OtherUser topUp(int gold) {
        post("Pay/add_pay_data", "user_id", id, "money", "" + gold / 100, "gold", "" + gold, "type", "1");
        return this;
    }

    /** Sends a gift of the given price to another user. */
    public String sendGift(String to, int price) {
        return post("Gift/normal_send_gift", "send_user_id", id, "receive_user_id", to, "gift_id", "1", "gold", "" + price,
                "price", "" + price);
    }

    /** Makes a wish (no photo); returns its id. */
    public String makeWish(String title) {
        return data(post("Wish/add_wish", "user_id", id, "type", "1", "title", title, "city", "", "longitude", "", "latitude", "",
                "wish_money", "300"));
    }

    /** Applauds a wish. */
    public void applaud(String wishId) {
        data(post("Wish/applaud", "wish_id", wishId, "user_id", id));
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
        data(postFile("http://www.appserver.example/app.php/User/head_ico_user", "img", "face.jpg", jpeg, "id", id));
        data(postFile("http://www.appserver.example/app.php/User/record_user", "record", "voice.amr", "#!AMR\n".getBytes(),
                "id", id, "retime", "" + seconds));
        String album = data(postFile("https://www.photoapp.example/app.php/User/add_albums_key", "img", "album.jpg", jpeg,
                "id", id, "key", "k"));
        try {
            data(post("User/setb_albums", "id", id, "img", new org.json.JSONObject(album).getString("img")));
        } catch (org.json.JSONException e) {
            throw new AssertionError(album, e);
        }
        data(post("User/info_member_user", "id", id, "signature", signature));
        data(post("Dynamic/add_dynamic", "id", id, "content", post, "longitude", "", "latitude", "", "area", "Hangzhou"));
        return this;
    }

    /** POSTs a multipart form (the fields, then one file) and returns the reply. */
    private static String postFile(String url, String fileField, String fileName, byte[] file, String... fields) {
        try {
            String b = "7cd4a6d158c";
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = 0; i < fields.length; i += 2) {
                body.write(("--" + b + "\r\ncontent-disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1]
                        + "\r\n").getBytes("UTF-8"));
            }
            body.write(("--" + b + "\r\ncontent-disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            body.write(file);
            body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
            OutputStream out = c.getOutputStream();
            out.write(body.toByteArray());
            out.close();
            return read(c);
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** Logs in to the chat server as this user, as the user's phone would, and stays online. */
    public org.jivesoftware.smack.XMPPConnection online() {
        try {
            org.jivesoftware.smack.XMPPConnection c = new org.jivesoftware.smack.XMPPConnection(
                    new org.jivesoftware.smack.ConnectionConfiguration("", 5222));
            c.connect();
            c.login(id, "111111");
            return c;
        } catch (org.jivesoftware.smack.XMPPException e) {
            throw new AssertionError(e);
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
        postTo("http://www.appserver.example:9090/plugins/attuser/attuser", "toUserId", userId, "fromUserId", id);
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

    /** POSTs a form to http://www.appserver.example/app.php/{action} and returns the reply. */
    public static String post(String action, String... fields) {
        return postTo("http://www.appserver.example/app.php/" + action, fields);
    }

    public static String postTo(String url, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return read(c);
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    private static String read(HttpURLConnection c) throws IOException {
        InputStream in = c.getInputStream();
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            read.write(buf, 0, n);
        }
        in.close();
        return read.toString("UTF-8");
    }
}
