/*
 * Seeds the server with users, wishes and applause, signs in a viewer and attaches MainTabFragment
 * to the home page's wish frame. It then reads each waterfall tab through the static column lists
 * its fragment exposes. titles flattens those columns row by row so ordering can be asserted.
 * locate stores a city for the same-city tab, which must show the wish from that city and leave
 * out the Hangzhou ones. The second test opens the writing page from the wish panel and checks
 * that its suggestion list changes on "next". TestApp.pass waits give the network loads time to
 * land.
 */
package com.dorvefen.slidingmenu.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.profile.OtherUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 13: the waterfall tabs (newest, popular, same city). No code of the app opens MainTabFragment any more (its
 * opener is absent, the home page is WishHomeFragment), so the test puts it where its own listeners expect it: in the
 * wish frame of the home page.
 */
@RunWith(com.evnoza.AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainTabFragmentTest {

    @Test
    public void tabsLayWishesOutInColumnsWithTheirImages() {
        // The third wish is posted last and is expected first in the newest tab.
        String[] users = { OtherUser.register("i12-tabs-a", "Ann", "2").id, OtherUser.register("i12-tabs-b", "Bob", "1").id };
        OtherUser.wish(users[0], "Waterfall wish in Suzhou", "苏州市", 0);
        String popular = OtherUser.wish(users[1], "Waterfall wish everybody likes", "Hangzhou", 0);
        OtherUser.wish(users[0], "Waterfall wish newest of all", "Hangzhou", 0);
        // Nine fresh users applaud the second wish so it leads the popularity tab.
        for (int i = 0; i < 9; i++) {
            TestApp.post(TestApp.API + "Wish/applaud", "wish_id", popular,
                    "user_id", OtherUser.register("i12-tabs-fan" + i, "Fan", "1").id);
        }
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i12-tabs-viewer", "Viewer");
        // Runs before host, so the tabs load with "苏州市" already stored; only the first wish
        // carries that city.
        locate(main, "苏州市");
        MainTabFragment tabs = host(main);

        List<String> newest = titles(WishWaterfallFragment.columns);
        assertEquals("Waterfall wish newest of all", newest.get(0));
        assertTrue(newest.contains("Waterfall wish in Suzhou"));
        // A non-empty second column shows the wishes were spread over more than one column.
        assertTrue(((ViewGroup) WishWaterfallFragment.columns.get(1)).getChildCount() > 0);
        com.dorvefen.dodowaterfall.FlowView image = (com.dorvefen.dodowaterfall.FlowView) ((View) WishWaterfallFragment.columns.get(0))
                .findViewById(R.id.waterfall_image);
        // The image must point at a server thumbnail whose name is a numeric id followed by
        // _w_thumb.
        assertTrue(image.get_url().matches("http://www\\.appserver\\.example/Uploads/wish/\\d+_w_thumb\\.jpg"));
        // 60 * 180 / 80 = 135: the photo's height scaled by the 180 column width over its 80
        // width.
        assertEquals(60 * 180 / 80, image.getLayoutParams().height); // the 80x60 photo's thumbnail, scaled to the column

        tabs.getView().findViewById(R.id.popularity).performClick();
        // Waits 2500 ms for the popularity tab's list to load before its columns are read.
        TestApp.pass(2500);
        assertEquals("Waterfall wish everybody likes", titles(WaterfallFragment.columns).get(0));

        tabs.getView().findViewById(R.id.identicalcity).performClick();
        TestApp.pass(2500);
        List<String> city = titles(CityWishWaterfallFragment.columnViews);
        assertTrue(city.contains("Waterfall wish in Suzhou"));
        // The newest wish was posted in Hangzhou, so the same-city tab must leave it out.
        assertTrue(!city.contains("Waterfall wish newest of all"));
    }

    @Test
    public void wishPanelOpensTheWritingPageWithSuggestions() {
        // Six wishes by other users give the suggestion list more entries than the five it shows,
        // so the next page can differ.
        for (int i = 0; i < 6; i++) {
            OtherUser.wish(OtherUser.register("i12-tabs-suggest-" + i, "Sue" + i, "2").id,
                    "Suggested wish number " + i, "Hangzhou", 0);
        }
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i12-tabs-writer", "Writer");
        MainTabFragment tabs = host(main);

        // Opens the wish panel, then its first entry opens the writing page with its suggestion
        // list.
        tabs.getView().findViewById(R.id.main).performClick();
        ((ViewGroup) tabs.getView().findViewById(R.id.rellayout1)).getChildAt(0).performClick();
        TestApp.pass(1500);
        ViewGroup suggestions = (ViewGroup) main.findViewById(R.id.invite);
        // Exactly five suggestions are laid out at a time.
        assertEquals(5, suggestions.getChildCount());
        String first = ((TextView) suggestions.getChildAt(0).findViewById(R.id.text)).getText().toString();
        main.findViewById(R.id.next).performClick();
        TestApp.pass(1500);
        assertTrue(suggestions.getChildCount() > 0);
        // After "next" the first suggestion must differ from the one shown before.
        assertTrue(!first.equals(((TextView) suggestions.getChildAt(0).findViewById(R.id.text)).getText().toString()));
    }

    /** Where the device is, as the app's location service would have stored it. */
    private static void locate(SlidingActivity main, String city) {
        // The properties are set only around the startLocation call and cleared in finally, even
        // if it throws, so later tests do not see this location.
        System.setProperty("location.latitude", "31.3");
        System.setProperty("location.longitude", "120.6");
        System.setProperty("location.city", city);
        System.setProperty("location.address", "Renmin Road");
        try {
            new com.evnoza.uitl.LocationHelper(main).startLocation();
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
            System.clearProperty("location.city");
            System.clearProperty("location.address");
        }
    }

    /** Shows the tabs in the home page's wish frame, the way that frame's other pages are shown. */
    private static MainTabFragment host(SlidingActivity main) {
        MainTabFragment tabs = new MainTabFragment();
        // The fragment goes into wish_frames through the current page's child fragment manager and
        // onto its back stack.
        main.currentFragment.getChildFragmentManager().beginTransaction().add(R.id.wish_frames, tabs).addToBackStack(null).commit();
        // It is also appended to currentFragment.fragments, the list the other tests read the home
        // page's fragments from.
        main.currentFragment.fragments.add(tabs);
        // Gives the commit and the tabs' first load 2500 ms before the caller reads them.
        TestApp.pass(2500);
        return tabs;
    }

    /** The titles laid out in the columns, row by row. */
    private static List<String> titles(List<?> columns) {
        List<String> titles = new ArrayList<String>();
        // The loop ends at the first row index that is past the end of every column, so empty
        // columns return an empty list. Within a row, the columns are read in list order: columns
        // holding 2 and 1 views give c0r0, c1r0, c0r1.
        for (int row = 0; ; row++) {
            boolean any = false;
            for (Object column : columns) {
                ViewGroup c = (ViewGroup) column;
                if (row < c.getChildCount()) {
                    any = true;
                    titles.add(((TextView) c.getChildAt(row).findViewById(R.id.title)).getText().toString());
                }
            }
            if (!any) {
                return titles;
            }
        }
    }
}
