package com.evnoza.profile;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;

/** The own-profile, album and message-board screens, reached as a person would, and the posts of other users there. */
public final class Screens {

    private Screens() {
    }

    /** Taps the menu's title, which opens the own profile page (and reloads it half a second later). */
    public static FriendListFragment openOwnProfile(SlidingActivity main) {
        main.findViewById(R.id.leftmenu_titleLayout).performClick();
        TestApp.idle(300);
        TestApp.pass(500);
        TestApp.idle(1000);
        return shown(main, FriendListFragment.class);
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

    /** A post of that user on the message board, sent as that user's app would. */
    public static void otherPost(String userId, String content, String lat, String lon) {
        TestApp.post(TestApp.API + "Dynamic/add_dynamic", "id", userId, "content", content, "latitude", lat, "longitude", lon,
                "area", "");
    }
}
