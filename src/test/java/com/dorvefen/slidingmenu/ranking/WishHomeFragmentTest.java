/*
 * Seeds the replacement server with twelve wishes from two boys and two girls, has all four
 * applaud one wish, then signs a viewer in and reads the wall's rows by the title field of each
 * adapter item. pull sends a drag to the PullToRefreshListView: a negative dy at the end loads the
 * next page and a positive dy at the top refreshes. filter taps one option in the wall's
 * slide-down menu. The test ends by resetting process state and starting again, checking that
 * cached rows show before the server answers.
 */
package com.dorvefen.slidingmenu.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvefen.pull.lib.PullToRefreshListView;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.profile.OtherUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 12: the wish wall of the home page, its filters, the cached rows, pull to refresh and load more. */
@RunWith(com.evnoza.AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WishHomeFragmentTest {

    @Test
    public void wallShowsCachedRowsFirstThenFiltersRefreshesAndLoadsMore() {
        // The boys are registered with sex "1" and the girls with "2", in the order boy, girl,
        // boy, girl.
        String[] users = { OtherUser.register("i12-wall-b1", "Boy1", "1").id, OtherUser.register("i12-wall-g1", "Girl1", "2").id,
                OtherUser.register("i12-wall-b2", "Boy2", "1").id, OtherUser.register("i12-wall-g2", "Girl2", "2").id };
        // Wish i comes from users[i % 4], so even wishes are a boy's and odd ones a girl's,
        // matching their titles; only wish 5 is not in Hangzhou.
        for (int i = 0; i < 12; i++) {
            OtherUser.wish(users[i % 4], "wall wish " + i + " of " + (i % 2 == 0 ? "a boy" : "a girl"),
                    i == 5 ? "北京市" : "Hangzhou", 0);
        }
        // All four users applaud wish 3, which makes it the most applauded wish.
        for (String user : users) {
            TestApp.post(TestApp.API + "Wish/applaud", "wish_id", wishId("wall wish 3 of a girl"), "user_id", user);
        }

        Activity main = TestApp.signIn("i12-wall-viewer", "Viewer");
        TestApp.pass(2500);
        List<String> titles = titles(main);
        // The first page holds 10 rows, newest first: wishes 11 down to 2, so wishes 1 and 0 are
        // left for the second page.
        assertEquals(10, titles.size());
        assertEquals("wall wish 11 of a girl", titles.get(0));
        assertFalse(titles.contains("wall wish 1 of a girl"));

        // pulling up at the end loads the next page
        pull(main, -600);
        TestApp.pass(1500);
        titles = titles(main);
        // After loading more, wish 0 is present and wish 1 comes right after wish 2, so the new
        // page is appended in order.
        assertTrue(titles.contains("wall wish 0 of a boy"));
        assertEquals(titles.indexOf("wall wish 2 of a boy") + 1, titles.indexOf("wall wish 1 of a girl"));

        // pulling down at the top brings a wish posted since
        OtherUser.wish(OtherUser.register("i12-wall-b3", "Boy3", "1").id, "wall wish 12 posted later", "Hangzhou", 0);
        // Wish 12 is posted after the wall has loaded, so only a refresh can put it at the top.
        pull(main, 600);
        TestApp.pass(1500);
        assertEquals("wall wish 12 posted later", titles(main).get(0));

        // girls only, then the most popular, then the same city (the default city with no location known)
        filter(main, R.id.wishmenulayout2, 1);
        titles = titles(main);
        assertTrue(titles.contains("wall wish 11 of a girl"));
        assertFalse(titles.contains("wall wish 10 of a boy"));
        filter(main, R.id.wishmenulayout1, 1);
        titles = titles(main);
        int applauded = titles.indexOf("wall wish 3 of a girl"), newest = titles.indexOf("wall wish 11 of a girl");
        // Wish 3, applauded four times, must be above wish 11, or wish 11 must not be on the page
        // at all.
        assertTrue(applauded >= 0 && (newest < 0 || applauded < newest));
        filter(main, R.id.wishmenulayout1, 2);
        titles = titles(main);
        // Wish 5 is the only wish outside Hangzhou, so finding it and not finding wish 3 shows
        // that the city filter is applied.
        assertTrue(titles.contains("wall wish 5 of a girl"));
        assertFalse(titles.contains("wall wish 3 of a girl"));

        // the next start shows the cached newest rows before the server answers
        TestApp.newProcess();
        Activity again = TestApp.startAgain();
        // Wish 13 is posted after the restart, so the cached rows cannot contain it.
        OtherUser.wish(OtherUser.register("i12-wall-g3", "Girl3", "2").id, "wall wish 13 not yet fetched", "Hangzhou", 0);
        TestApp.idle(500);
        titles = titles(again);
        // Within 500 ms the wall shows the cache: 6 rows, topped by wish 12, the newest before the
        // restart; after 2500 ms the server's answer puts wish 13 first.
        assertEquals("wall wish 12 posted later", titles.get(0));
        assertEquals(6, titles.size());
        TestApp.pass(2500);
        assertEquals("wall wish 13 not yet fetched", titles(again).get(0));
    }

    static String wishId(String title) {
        // Fetches page 1 of the newest wishes and finds, by regex, the object whose title is
        // exactly this one, taking its id; the title goes into the pattern as it is, so it must
        // contain no regex characters, and the test fails if nothing matches.
        String rows = TestApp.post(TestApp.API + "Wish/get_new_wish", "get_page", "1");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{\"id\":\"(\\d+)\"[^{}]*\"title\":\"" + title + "\"").matcher(rows);
        assertTrue(m.find());
        return m.group(1);
    }

    /** Opens the filter menu, taps an option of a row, closes the menu and lets the wall reload. */
    private static void filter(Activity main, int row, int option) {
        // The same button opens and closes the menu; the option's first child receives the click,
        // and 1500 ms lets the wall reload with the new filter.
        main.findViewById(R.id.openwishmenuviewbutton).performClick();
        TestApp.idle(100);
        ((ViewGroup) ((ViewGroup) main.findViewById(row)).getChildAt(option)).getChildAt(0).performClick();
        main.findViewById(R.id.openwishmenuviewbutton).performClick();
        TestApp.pass(1500);
    }

    private static ListView list(Activity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.wishlistView)).getRefreshableView();
    }

    /**
     * Goes through the adapter rather than the visible rows, so rows scrolled out of view are
     * counted too.
     */
    private static List<String> titles(Activity main) {
        ListView list = list(main);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("title"));
        }
        return titles;
    }

    /** A finger drawn down (dy > 0) at the top of the wall, or up (dy < 0) once it is scrolled to its end. */
    private static void pull(Activity main, int dy) {
        ListView list = list(main);
        // Scrolls to the first row for a pull down or to the last row for a pull up, before the
        // drag starts.
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        TestApp.idle(100);
        ViewGroup wall = (ViewGroup) main.findViewById(R.id.wishlistView);
        long t = SystemClock.uptimeMillis();
        // Starts at y 100 going down or y 900 going up, then makes ten moves of dy/10 each, 10 ms
        // apart; for dy -600 from 900 that is 840, 780 and so on down to 300, where the up lands.
        int y = dy > 0 ? 100 : 900;
        wall.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            wall.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        wall.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
        TestApp.idle(100);
    }
}
