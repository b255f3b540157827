package com.evnoza.profile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;

/**
 * Steps a person takes through the main screen's pages (the menu, the wish wall, profiles, the message board), and
 * the posts of other users there.
 */
public final class AppSteps {

    private AppSteps() {
    }

    /**
     * Taps an entry of the left menu (0 dates, 1 message board, 2 messages, 3 friends, 4 rankings, 5 missions,
     * 6 shop, 7 gold, 8 home) and returns the page it shows.
     */
    public static com.dorvefen.slidingmenu.ranking.BaseFragment menu(SlidingActivity main, int entry) {
        ListView menu = (ListView) main.leftFragment.getView().findViewById(R.id.leftlistview);
        menu.performItemClick(null, entry, entry);
        TestApp.pass(300);
        return main.currentFragment;
    }

    /**
     * The avatar beside a wish on the wish wall (the home page that the app starts on, newest wishes first),
     * which opens the wisher's profile.
     */
    public static View onWishWall(SlidingActivity main, final String wish) {
        final View page = main.currentFragment.getView();
        TestApp.waitFor("the wish wall to show " + wish, 100, () -> TestApp.findText(page, wish) != null);
        View row = TestApp.findText(page, wish);
        while (row.findViewById(R.id.friend_img) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.friend_img);
    }

    /** Taps the view and returns the page it opened on top of the current menu page. */
    public static Object open(SlidingActivity main, View view) {
        view.performClick();
        TestApp.pass(300);
        return top(main);
    }

    /**
     * Does what the phone does for the app once it has started: tells it the phone has booted, fires the alarms
     * the app then sets once and starts the services it asks for (the listener service, which passes incoming
     * packets to PushManager).
     */
    public static void phoneStartsServices() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_BOOT_COMPLETED));
        TestApp.pass(100);
        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            try {
                alarm.operation.send();
            } catch (android.app.PendingIntent.CanceledException e) {
                throw new AssertionError(e);
            }
        }
        TestApp.pass(300);
        for (android.content.Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
            try {
                Class<? extends android.app.Service> type = Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class);
                org.robolectric.Robolectric.buildService(type, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        TestApp.pass(1000);
    }

    /** The page on top of the current menu page (the last one pushed onto it). */
    public static Object top(SlidingActivity main) {
        return main.currentFragment.fragments.get(main.currentFragment.fragments.size() - 1);
    }

    /** Drags a finger up across the view, from its bottom to its top, as at the end of a list to load more. */
    public static void dragUp(View view) {
        long t = SystemClock.uptimeMillis();
        int bottom = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, bottom, 0));
        for (int y = bottom - 20; y > 10; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + bottom - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + bottom, MotionEvent.ACTION_UP, 100, 10, 0));
    }

    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Taps the menu's title, which opens the own profile page (and reloads it half a second later). */
    public static FriendListFragment openOwnProfile(SlidingActivity main) {
        main.findViewById(R.id.leftmenu_titleLayout).performClick();
        TestApp.idle(300);
        TestApp.pass(500);
        TestApp.idle(1000);
        return shown(main, FriendListFragment.class);
    }

    /** My profile, its edit screen, and there the voice signature button: the recorder it opens. */
    public static com.evnoza.app.agreement.RecordActivity openRecorder(SlidingActivity main) {
        openOwnProfile(main).getView().findViewById(R.id.go1).performClick();
        TestApp.idle(500);
        shown(main, ProfileFragment.class).getView().findViewById(R.id.voice_signatures).performClick();
        return (com.evnoza.app.agreement.RecordActivity) TestApp.next(main);
    }

    /** Taps the menu's "message board" entry. */
    public static MessageBoardFragment openBoard(SlidingActivity main) {
        ListView menu = (ListView) main.findViewById(R.id.leftlistview);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        TestApp.idle(1500);
        return shown(main, MessageBoardFragment.class);
    }

    /** The message board as a user in 某市 at that position sees it: located there, opened, and its posts loaded. */
    public static MessageBoardFragment boardAt(SlidingActivity main, String lat, String lon) {
        locate(main, lat, lon, "某市");
        MessageBoardFragment board = openBoard(main);
        TestApp.idle(1300);
        return board;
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

    /** A new user (a woman) who has posted those contents on the message board from that position, in that order. */
    public static OtherUser poster(String openId, String name, String lat, String lon, String... contents) {
        OtherUser poster = OtherUser.register(openId, name, "2");
        for (String content : contents) {
            otherPost(poster.id, content, lat, lon);
        }
        return poster;
    }

    /** A post of that user on the message board, sent as that user's app would. */
    public static void otherPost(String userId, String content, String lat, String lon) {
        TestApp.post(TestApp.API + "Dynamic/add_dynamic", "id", userId, "content", content, "latitude", lat, "longitude", lon,
                "area", "");
    }

    /**
     * Waits until the server's roster push, which reaches the phone on Smack's own thread, has put the user into
     * the app's iAttion group (followed) or taken him out of it; the app reads that group of its roster.
     */
    public static void phoneHears(SlidingActivity main, String id, boolean followed) {
        final org.jivesoftware.smack.Roster roster = com.evnoza.app.XmppTool.getConnection(main, true).getRoster();
        TestApp.waitFor("the roster push to reach the phone", () -> {
            org.jivesoftware.smack.RosterGroup group = roster.getGroup("iAttion");
            return (group != null && group.getEntry(id + "@www.appserver.example") != null) == followed;
        });
    }
}
