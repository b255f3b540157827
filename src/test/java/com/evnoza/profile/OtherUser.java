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
            InputStream in = c.getInputStream();
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                read.write(buf, 0, n);
            }
            in.close();
            return read.toString("UTF-8");
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }
}
