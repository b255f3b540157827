package com.evnoza.profile;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Data for the wish tests, made through the replacement's own HTTP API (as another device would). */
public final class Backend {

    private Backend() {
    }

    /**
     * Lets the given time pass on the app's clock (the main looper's delayed work runs), while its background threads
     * get real time to answer.
     */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 100) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            com.evnoza.TestApp.idle(40);
        }
    }

    /** POSTs urlencoded fields (name, value, ...) and gives the reply text. */
    public static String post(String url, String... fields) {
        com.evnoza.TestApp.server();
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            return send(url, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A user registered through QQ, with the XMPP account that registration makes; gives the user id. */
    public static String user(String openId, String name, String sex) {
        String reply = post("http://api.example/app.php/User/add_opens_user", "name", name, "sex", sex, "birthday", "1995-05-05",
                "opens", "2", "open_id", openId, "open_tak", "token-" + openId);
        org.junit.Assert.assertTrue(reply, reply.startsWith("[1000,"));
        return reply.replaceAll(".*\"(\\d+)\"\\]$", "$1");
    }

    /** A wish with a photo, posted as the app posts it; gives the wish id. */
    public static String wish(String userId, String title, String city, int target) {
        try {
            String b = "7cd4a6d158c";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            String[] f = { "user_id", userId, "type", "1", "title", title, "city", city, "longitude", "", "latitude", "",
                    "wish_money", "" + target };
            for (int i = 0; i < f.length; i += 2) {
                out.write(("--" + b + "\r\ncontent-disposition: form-data; name=\"" + f[i] + "\"\r\n\r\n" + f[i + 1] + "\r\n").getBytes("UTF-8"));
            }
            out.write(("--" + b + "\r\ncontent-disposition: form-data; name=\"photo\"; filename=\"/sdcard/w.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            out.write(jpeg());
            out.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
            com.evnoza.TestApp.server();
            String reply = send("http://api.example/app.php/Wish/add_wish", "multipart/form-data; boundary=" + b, out.toByteArray());
            org.junit.Assert.assertTrue(reply, reply.startsWith("[1000,"));
            return reply.replaceAll(".*\"(\\d+)\"\\]$", "$1");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] jpeg() throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private static String send(String url, String type, byte[] body) throws java.io.IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", type);
        OutputStream o = c.getOutputStream();
        o.write(body);
        o.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            r.write(buf, 0, n);
        }
        in.close();
        return new String(r.toByteArray(), "UTF-8");
    }
}
