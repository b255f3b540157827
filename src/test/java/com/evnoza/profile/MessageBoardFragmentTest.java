/*
 * Checks the nearby message board through the signed-in app: posts are made at set coordinates,
 * the board is opened at a nearby position, and the fragment's items and list rows are read
 * directly. One test pages through six posts five at a time and refreshes with a simulated
 * pull-down gesture. The other reports another user's post and deletes the user's own post, both
 * from each row's options dialog. The helpers read a post's content, map an item index to its
 * shown row past the header, and play the drag.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.model.UserExtra;
import com.evnoza.uitl.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Job 44: the nearby message board, with distances, pull to refresh, load more, delete and report. */
@RunWith(com.evnoza.AppTestRunner.class)
public class MessageBoardFragmentTest {

    @Test
    public void listsNearbyPostsWithDistancesRefreshesAndLoadsMore() throws Exception {
        // Six posts, each 0.01 degree of latitude north of the board's position.
        OtherUser other = AppSteps.poster("i15-board-other-a", "Mo", "41.01", "100.00", "near 1", "near 2", "near 3", "near 4",
                "near 5", "near 6");
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-board-a", "Ned");
        MessageBoardFragment board = AppSteps.boardAt(main, "41.00", "100.00");

        // The first page holds five of the six posts, newest first.
        assertEquals(5, board.items.size());
        assertEquals("near 6", content(board, 0));
        // 41.01 against 41.00 is 0.01 degree of latitude, about 1.11 km.
        assertEquals("1.11km", ((TextView) row(board, 0).findViewById(R.id.message_distance)).getText().toString());

        ListView list = board.listView;
        // The last adapter item is the footer that loads more.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertNotNull("more to load", TestApp.findText(footer, main.getString(R.string.pull_to_refresh_more_label)));
        footer.performClick();
        TestApp.idle(300);
        TestApp.pass(1500);
        TestApp.idle(1000);
        // After loading more, the sixth and oldest post follows the first five, at index 5.
        assertTrue(board.items.size() > 5);
        assertEquals("near 1", content(board, 5));

        AppSteps.otherPost(other.id, "near 7", "41.01", "100.00");
        // After a new post, the pull reloads the first page: five items again, with the new post
        // first.
        pullDown(board.pullListView);
        TestApp.idle(300);
        TestApp.pass(1000);
        TestApp.idle(1000);
        assertEquals(5, board.items.size());
        assertEquals("near 7", content(board, 0));
    }

    @Test
    public void deletesMyPostAndReportsAnothers() throws Exception {
        AppSteps.poster("i15-board-other-b", "Oz", "42.01", "100.00", "rude words");
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-board-b", "Pia");
        AppSteps.otherPost(AppConstants.helpTypeCode, "my own words", "42.00", "100.00");
        MessageBoardFragment board = AppSteps.boardAt(main, "42.00", "100.00");
        assertEquals("my own words", content(board, 0));
        assertEquals("rude words", content(board, 1));

        // On another user's post, the options dialog offers reporting instead of deleting.
        row(board, 1).findViewById(R.id.message_set).performClick();
        assertEquals("举报", ((TextView) TestApp.dialog().findViewById(R.id.pull_delete)).getText().toString());
        TestApp.dialog().findViewById(R.id.messsage_pull_the_black).performClick();
        // Reporting asks for a reason; the harassing-messages one is chosen.
        TestApp.dialog().findViewById(R.id.message_harassing_messages).performClick();
        TestApp.waitFor("the report", () -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));

        row(board, 0).findViewById(R.id.message_set).performClick();
        assertEquals("删除", ((TextView) TestApp.dialog().findViewById(R.id.pull_delete)).getText().toString());
        TestApp.dialog().findViewById(R.id.messsage_pull_the_black).performClick();
        // Once the user's own post is deleted, the other post comes first, and no item left
        // carries the signed-in user's id.
        TestApp.waitFor("the board without my post", () -> "rude words".equals(content(board, 0)));
        for (Object post : board.items) {
            assertFalse(AppConstants.helpTypeCode.equals(((UserExtra) post).getUserId()));
        }
    }

    private static String content(MessageBoardFragment board, int index) {
        return ((UserExtra) board.items.get(index)).getContent();
    }

    /** The shown row of the post at that index (the list's row 0 is its header). */
    private static View row(MessageBoardFragment board, int index) {
        ListView list = board.listView;
        // The child index is the item index plus one for the header, minus the first visible
        // position. With nothing scrolled, item 0 is child 1. A row scrolled out of view gives
        // null.
        return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10, moves to 40, 200 and 500 at 20 ms steps, and lifts at 500
        // at 100 ms: a drag of 490 pixels.
        int[] ys = { 10, 40, 200, 500 };
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        // The up event ends the gesture, so the list can act on the pull.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
    }
}
