/*
 * Checks finishing one of two own wishes from the profile while a fan who applauded it is online.
 * The wish is deleted through the profile list's delete mode and its confirm dialog. Afterwards
 * the test checks the profile list, the server's wish record, the local WishDao cache, the fan's
 * notice and the home wish wall. The row helper finds a shown wish row by title, and wall reads
 * the titles behind the home wall's adapter.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.pull.lib.PullToRefreshListView;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.storage.WishDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 20: finishing one's own wish from one's profile. */
@RunWith(com.evnoza.AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FinishOwnWishTest {

    @Test
    public void finishesOwnWishRemovesItsRowAndCachedCopiesAndTellsItsFans() {
        Activity main = TestApp.signIn("i12-finish-owner", "Finisher");
        // The signed-in user's id is read from the LOGIN_INFO preferences under "user", or an
        // empty string if it is absent.
        String me = main.getSharedPreferences("LOGIN_INFO", 0).getString("user", "");
        OtherUser fan = OtherUser.register("i12-finish-fan", "Fan", "1");
        String kept = OtherUser.wish(me, "Keep learning the piano", "Hangzhou", 0);
        String done = OtherUser.wish(me, "Finish my first novel", "Hangzhou", 0);
        // The fan applauds only the wish that will be finished, and the end of the test expects
        // him to be told about it.
        TestApp.post(TestApp.API + "Wish/applaud", "wish_id", done, "user_id", fan.id);
        fan.online();
        TestApp.pass(2500);
        assertTrue(wall(main).contains("Finish my first novel"));

        main.findViewById(R.id.leftmenu_titleLayout).performClick();
        TestApp.pass(2500);
        ListView wishes = (ListView) main.findViewById(R.id.wishes_list);
        // The adapter's count includes header views, so they are subtracted to leave the two
        // wishes.
        assertEquals(2, wishes.getAdapter().getCount() - wishes.getHeaderViewsCount());
        // Delete mode shows each row's delete button, which is tapped next.
        main.findViewById(R.id.personal_wish_delete).performClick();
        TestApp.idle(100);
        row(wishes, "Finish my first novel").findViewById(R.id.delete_wish).performClick();
        TestApp.idle(100);
        TestApp.dialog().findViewById(R.id.dlg_submit).performClick();
        TestApp.pass(1500);

        assertEquals(1, wishes.getAdapter().getCount() - wishes.getHeaderViewsCount());
        // After the finish, the server's record of this wish reports status 2.
        assertTrue(TestApp.post(TestApp.API + "Wish/get_user_wish", "wish_id", done, "login_user_id", me)
                .contains("\"status\":2"));
        // The finished wish is gone from the local cache while the kept one is still there.
        assertNull(new WishDao(main).queryWish(done, main));
        assertEquals(kept, new WishDao(main).queryWish(kept, main).getWishId());
        // The fan's notice must carry the wish's title and, under "special", its id.
        fan.awaitWith("Finish my first novel", "\"special\":\"" + done + "\"");

        ((ListView) main.findViewById(R.id.leftlistview)).performItemClick(null, 8, 8); // home
        TestApp.pass(500);
        // Back on the home wall, the finished wish no longer appears but the other one still does.
        assertFalse(wall(main).contains("Finish my first novel"));
        assertTrue(wall(main).contains("Keep learning the piano"));
        fan.close();
    }

    /**
     * Only children laid out on screen are searched, starting after the headers; a row scrolled
     * out of view is not found and fails the test with an AssertionError.
     */
    private static android.view.View row(ListView list, String title) {
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.wish_content)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static List<String> wall(Activity main) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.wishlistView)).getRefreshableView();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item must be a Map holding its title under "title"; any other item
            // fails the cast.
            titles.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("title"));
        }
        return titles;
    }
}
