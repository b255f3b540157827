package com.evnoza.profile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.app.agreement.R;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Steps a person takes through the pages of issue 13's jobs, with the app's clock running as on a phone. */
public final class AppSteps {

    private AppSteps() {
    }

    /**
     * Runs the app until the condition holds (15 s at most), its clock moving on 100 ms per step, so that the
     * pages' delayed loads run as they would on a phone.
     */
    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                // not yet
            }
            if (System.currentTimeMillis() > end) {
                for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) { System.out.println("THREAD " + t.getKey().getName()); for (StackTraceElement el : t.getValue()) System.out.println("    " + el); }
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets the app run for that long on its clock. */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Taps an entry of the left menu (0 dates, 1 message board, 2 messages, 3 friends, 4 rankings, 5 missions,
     * 6 shop, 7 gold, 8 home) and returns the page it shows.
     */
    public static com.dorvefen.slidingmenu.ranking.BaseFragment menu(SlidingActivity main, int entry) {
        ListView menu = (ListView) main.leftFragment.getView().findViewById(R.id.leftlistview);
        menu.performItemClick(null, entry, entry);
        pass(300);
        return main.currentFragment;
    }

    /**
     * Opens the rankings from the menu and returns the large picture of the named user in the gold ranking's
     * top three, which opens the user's profile.
     */
    public static View inGoldRanking(SlidingActivity main, final String name) {
        final View page = menu(main, 4).getView();
        until("the gold ranking to show " + name, () -> com.evnoza.TestApp.findText(page, name) != null);
        View slot = com.evnoza.TestApp.findText(page, name);
        while (slot.findViewById(R.id.itemback1) == null) {
            slot = (View) slot.getParent();
        }
        return slot.findViewById(R.id.itemback1);
    }

    /** Taps the view and returns the page it opened on top of the current menu page. */
    public static Object open(SlidingActivity main, View view) {
        view.performClick();
        pass(300);
        return top(main);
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
}
