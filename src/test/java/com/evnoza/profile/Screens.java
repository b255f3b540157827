package com.evnoza.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;

/** The own-profile, album and message-board screens, reached as a person would, and a second user. */
public final class Screens {

    private Screens() {
    }

    /** Taps the menu's title, which opens the own profile page (and reloads it half a second later). */
    public static FriendListFragment openOwnProfile(SlidingActivity main) {
        main.findViewById(R.id.leftmenu_titleLayout).performClick();
        later(500);
        return shown(main, FriendListFragment.class);
    }

    /**
     * Lets the main looper's clock run on by that long, so that what the app delayed runs, then waits a
     * second of real time for the replies of the server.
     */
    public static void later(long millis) {
        TestApp.idle(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        TestApp.idle(1000);
    }

    /** Taps the menu's "message board" entry. */
    public static MessageBoardFragment openBoard(SlidingActivity main) {
        ListView menu = (ListView) main.findViewById(R.id.leftlistview);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        TestApp.idle(1500);
        return shown(main, MessageBoardFragment.class);
    }

    /** The fragment of that type added last, in any page of the main screen. */
    public static <T extends Fragment> T shown(SlidingActivity main, Class<T> type) {
        T found = find(main.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        T found = null;
        if (manager.getFragments() == null) {
            return null;
        }
        for (Fragment f : manager.getFragments()) {
            if (f == null) {
                continue;
            }
            if (type.isInstance(f) && f.isAdded()) {
                found = type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                found = inner;
            }
        }
        return found;
    }

    /** The Baidu stand-in's position, taken and stored by the app's location helper. */
    public static void locate(Context context, String lat, String lon, String city) {
        System.setProperty("location.latitude", lat);
        System.setProperty("location.longitude", lon);
        System.setProperty("location.city", city);
        System.setProperty("location.address", "");
        new com.evnoza.uitl.LocationHelper(context).startLocation();
        for (String key : new String[] { "latitude", "longitude", "city", "address" }) {
            System.clearProperty("location." + key);
        }
    }

    /** Answers the camera the app started from {@code activity} with a picture, as a camera leaving no data does. */
    public static void camera(Activity activity, Intent data) {
        Intent camera = TestApp.forResult(activity);
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        TestApp.writePicture(new java.io.File(output.getPath()));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, data);
        TestApp.idle(100);
    }

    /** Crops on the app's crop screen that {@code activity} started. */
    public static void crop(Activity activity) {
        Intent crop = TestApp.forResult(activity);
        Activity cropper = TestApp.open(com.evnoza.crop.CropImage.class, crop);
        TestApp.clickText(cropper.getWindow().getDecorView(), "确定");
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        TestApp.onTop(activity);
        TestApp.idle(100);
    }

    /** Registers a second user on the replacement, as that user's app would; returns the id. */
    public static String otherUser(String openId, String name) throws Exception {
        return new JSONArray(post("User/add_opens_user", "name", name, "sex", "2", "birthday", "1992-03-08", "const", "",
                "client", "test", "edition", "1", "opens", "2", "open_id", openId, "open_tak", "t-" + openId)).getString(2);
    }

    /** A post of that user on the message board, sent as that user's app would. */
    public static void otherPost(String userId, String content, String lat, String lon) throws Exception {
        post("Dynamic/add_dynamic", "id", userId, "content", content, "latitude", lat, "longitude", lon, "area", "");
    }

    public static String post(String action, String... fields) throws Exception {
        TestApp.server();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.appserver.example/app.php/" + action).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return read(c.getInputStream());
    }

    /** The bytes the replacement serves for a stored path. */
    public static byte[] file(String path) throws Exception {
        InputStream in = new URL("http://www.appserver.example/" + path).openStream();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static String read(InputStream in) {
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
