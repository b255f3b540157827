/*
 * Seeds the server with users, gifts, applause and birthdays, signs in, opens the ranking tabs
 * from menu entry 4 and checks each tab's loaded lists against its views. Other tests add users to
 * the same server, so positions are found with indexOf by user or wish id and asserted relative to
 * one another, not as fixed places. tap maps a list index to a top-three slot or a grid cell, and
 * the page it pushes is read back with AppSteps.top. The last test drops the network and expects
 * the ranking to report it without loading anything.
 */
package com.dorvefen.slidingmenu.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.profile.AppSteps;
import com.evnoza.profile.FriendListFragment;
import com.evnoza.profile.OtherUser;
import com.evnoza.profile.PersonalProfileFragment;
import com.evnoza.uitl.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Job 22: the four rankings (gold, popularity, wishes, new stars), from the menu. Other tests' users share the
 * server, so places are read from the lists the pages loaded.
 */
@RunWith(com.evnoza.AppTestRunner.class)
public class RankingsTest {

    private static String name(LinearLayout slot) {
        // A slot without a name view yields "", so an empty top slot compares as empty text.
        TextView name = (TextView) slot.findViewById(R.id.name71);
        return name == null ? "" : name.getText().toString();
    }

    /**
     * Returns -1 when no row matches; id.equals is the receiver, so rows without that key just
     * don't match.
     */
    private static int indexOf(List rows, String key, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(((HashMap) rows.get(i)).get(key))) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the user at that index: one of the three large slots, or a cell of the grid below them. */
    private static void tap(int index, LinearLayout[] top, BaseAdapter grid, ListView list) {
        // Indices 0 to 2 are the large slots; from 3 on the grid holds three per row. Index 7
        // gives row (7 - 3) / 3 = 1 and cell (7 - 3) % 3 = 1, the second row's itemback2.
        if (index < 3) {
            top[index].findViewById(R.id.itemback1).performClick();
        } else {
            int[] cells = { R.id.itemback1, R.id.itemback2, R.id.itemback3 };
            grid.getView((index - 3) / 3, null, list).findViewById(cells[(index - 3) % 3]).performClick();
        }
        // Gives the tapped slot 300 ms to push the profile page.
        TestApp.pass(300);
    }

    private static RankingTabFragment openRankings(SlidingActivity main) {
        // Menu entry 4 opens the ranking page; its first child fragment is the tab container.
        final RankingTabFragment tabs = (RankingTabFragment) AppSteps.menu(main, 4).fragments.get(0);
        TestApp.waitFor("the gold ranking", 100, () -> tabs.firstFragment.initialized);
        return tabs;
    }

    @Test
    public void fourRankingsShowTheTopThreeLargePageOnAndOpenProfiles() {
        // 13 givers: more than one page of the gold ranking
        List<OtherUser> givers = new ArrayList<OtherUser>();
        OtherUser star = OtherUser.register("i13-rank-star", "Star", "2");
        for (int i = 0; i < 13; i++) {
            OtherUser g = OtherUser.register("i13-rank-g" + i, "Giver" + i, "1").topUp(90000000);
            g.sendGift(star.id, 80000000 - i * 100000);
            givers.add(g);
        }
        // Givers 1 to 3 applaud giver 0's wish, so its total in the wish ranking is "3".
        String wish = givers.get(0).makeWish("a red bike");
        for (int i = 1; i < 4; i++) {
            givers.get(i).applaud(wish);
        }

        final SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-rank-a", "Alice");
        final RankingTabFragment tabs = openRankings(main);
        final GoldRankingFragment gold = tabs.firstFragment;
        // The first page holds 12 entries, so at least one giver is left for the second page.
        assertEquals(12, gold.items.size());
        LinearLayout[] top = { gold.topOneLayout, gold.topTwoLayout, gold.topThreeLayout };
        for (int i = 0; i < 3; i++) {
            // Each large slot shows the name of the matching first three list entries.
            assertEquals(((HashMap) gold.items.get(i)).get("name"), name(top[i]));
        }
        int first = indexOf(gold.items, "user_id", givers.get(0).id);
        assertTrue(first >= 0);
        // Giver 1 sent 100000 less, so it sits directly after giver 0.
        assertEquals(first + 1, indexOf(gold.items, "user_id", givers.get(1).id));
        assertEquals("80000000", ((HashMap) gold.items.get(first)).get("total"));

        // pulling up at the end of the list loads the next page
        gold.listView.getRefreshableView().setSelection(gold.adapter.getCount());
        TestApp.pass(300);
        AppSteps.dragUp(gold.listView);
        TestApp.waitFor("the second page", 100, () -> gold.items.size() > 12);
        // Giver 12 lands on the second page, 12 places after giver 0.
        assertEquals(first + 12, indexOf(gold.items, "user_id", givers.get(12).id));

        // the other three tabs
        tabs.tab2.performClick();
        TestApp.waitFor("the popularity ranking", 100, () -> tabs.secondFragment.initialized);
        assertEquals(((HashMap) tabs.secondFragment.users.get(0)).get("name"), name(tabs.secondFragment.topOneLayout));
        // The popularity ranking keys its rows by the receiver, so the star who received every
        // gift appears.
        assertTrue(indexOf(tabs.secondFragment.users, "receive_user_id", star.id) >= 0);
        tabs.tab3.performClick();
        TestApp.waitFor("the wish ranking", 100, () -> tabs.thirdFragment.dataLoaded);
        int bike = indexOf(tabs.thirdFragment.items, "wish_id", wish);
        assertEquals("a red bike", ((HashMap) tabs.thirdFragment.items.get(bike)).get("wish_content"));
        assertEquals("3", ((HashMap) tabs.thirdFragment.items.get(bike)).get("total"));
        tabs.tab4.performClick();
        TestApp.waitFor("the new-star ranking", 100, () -> !tabs.fourthFragment.items.isEmpty());
        assertTrue(indexOf(tabs.fourthFragment.items, "receive_user_id", star.id) >= 0);

        // a row of the gold ranking opens that user's profile
        tabs.tab1.performClick();
        // The givers are adjacent, so first + 3 is giver 3's index; being at least 3, it is always
        // a grid cell.
        tap(first + 3, top, gold.adapter, gold.listView.getRefreshableView());
        PersonalProfileFragment profile = (PersonalProfileFragment) AppSteps.top(main);
        assertEquals(givers.get(3).id, profile.getArguments().getString("uid"));
    }

    @Test
    public void ownRowOpensOwnProfile() {
        final SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-rank-own", "Olga");
        // The fan gifts to the signed-in user, putting their own row in the popularity ranking.
        OtherUser.register("i13-rank-fan", "Fan", "1").topUp(5000000).sendGift(AppConstants.helpTypeCode, 5000000);
        final RankingTabFragment tabs = openRankings(main);
        tabs.tab2.performClick();
        final RankingFragment popular = tabs.secondFragment;
        TestApp.waitFor("the popularity ranking", 100, () -> popular.initialized);
        LinearLayout[] top = { popular.topOneLayout, popular.topTwoLayout, popular.topThreeLayout };
        tap(indexOf(popular.users, "receive_user_id", AppConstants.helpTypeCode), top, popular.adapter,
                popular.listView.getRefreshableView());
        // Tapping one's own row opens FriendListFragment instead of a PersonalProfileFragment.
        assertTrue(AppSteps.top(main) instanceof FriendListFragment);
    }

    /** A ranked user who turns 20 tomorrow shows as 19, in a top-three place and in a grid row alike. */
    @Test
    public void rankedUserIsNotAYearOlderBeforeTheBirthday() {
        // four users born tomorrow 20 years ago, given just under 100000000 each: next to each other in the
        // popularity ranking, behind at most the star and Cid of other tests
        String birthday = java.time.LocalDate.now().plusDays(1).minusYears(20).toString();
        // The giver is topped up with 400000000, enough for the four gifts of just under
        // 100000000.
        OtherUser giver = OtherUser.register("i13-rank-age-giver", "AgeGiver", "1").topUp(400000000);
        List<OtherUser> young = new ArrayList<OtherUser>();
        for (int i = 0; i < 4; i++) {
            OtherUser u = OtherUser.register("i13-rank-age" + i, "Young" + i, "2");
            TestApp.post(TestApp.API + "User/info_member_user", "id", u.id, "birthday", birthday);
            // Gifts of 100000000 - i keep the four young users adjacent, young 0 first.
            giver.sendGift(u.id, 100000000 - i);
            young.add(u);
        }

        final SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-rank-age-a", "Ada");
        final RankingTabFragment tabs = openRankings(main);
        tabs.tab2.performClick();
        final RankingFragment popular = tabs.secondFragment;
        TestApp.waitFor("the popularity ranking", 100, () -> popular.initialized);
        int first = indexOf(popular.users, "receive_user_id", young.get(0).id);
        // With young 0 in slot first (0 to 2), young 3 is at first + 3, which is grid row 0, cell
        // first.
        assertTrue(first >= 0 && first < 3);
        assertEquals(first + 3, indexOf(popular.users, "receive_user_id", young.get(3).id));
        LinearLayout[] top = { popular.topOneLayout, popular.topTwoLayout, popular.topThreeLayout };
        assertEquals("19", ((TextView) top[first].findViewById(R.id.age71)).getText().toString());
        int[] ages = { R.id.age71, R.id.age72, R.id.age73 };
        android.view.View row = popular.adapter.getView(0, null, popular.listView.getRefreshableView());
        // Grid row 0 and cell first hold young 3, born the same day, so the grid must also show
        // 19.
        assertEquals("19", ((TextView) row.findViewById(ages[first])).getText().toString());
    }

    @Test
    public void withoutNetworkTheRankingSaysSo() {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-rank-off", "Otto");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, the ranking page's load must fail before any request.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        final RankingTabFragment tabs = (RankingTabFragment) AppSteps.menu(main, 4).fragments.get(0);
        TestApp.waitFor("a toast", 100, () -> "网络不好，请稍后再试！".equals(AppSteps.toast()));
        // The failed load leaves items empty and canLoadMore true.
        assertTrue(tabs.firstFragment.canLoadMore);
        assertTrue(tabs.firstFragment.items.isEmpty());
    }
}
