/*
 * Drives a post's detail page through the signed-in app and the local server: posts are made, the
 * nearby board is opened at a set position, a post row is tapped, and the detail fragment's fields
 * are read directly. One test comments on the user's own post and then deletes it. Another checks
 * that a comment on someone else's post sends notices to the owner's open connection. The last
 * opens a post saved with empty coordinates. Each test signs in under a different account name.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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

/** Job 46: a post's detail with its distance, a comment on it, and deleting it. */
@RunWith(com.evnoza.AppTestRunner.class)
public class DynamicDetailFragmentTest {

    @Test
    public void commentsOnMyPostAndDeletesIt() throws Exception {
        // The other user's post is at latitude 44.10, farther from the board's 44.01 than the
        // user's own post at 44.00.
        AppSteps.poster("i15-detail-other", "Sol", "44.10", "100.00", "far away");
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-detail-a", "Tao");
        // The post is made under AppConstants.helpTypeCode, which these tests use as the signed-in
        // user's id, so it belongs to Tao.
        AppSteps.otherPost(AppConstants.helpTypeCode, "my words here", "44.00", "100.00");
        MessageBoardFragment board = AppSteps.boardAt(main, "44.01", "100.00");
        ListView list = board.listView;
        // Child 0 of the list is its header, so child 1 is the first post row, here the user's own
        // post.
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestApp.idle(1500);
        DynamicDetailFragment detail = AppSteps.shown(main, DynamicDetailFragment.class);
        assertEquals("my words here", detail.contentView.getText().toString());
        // The board at 44.01 and the post at 44.00 are 0.01 degree of latitude apart, about 1.11
        // km, which is the text the page shows.
        assertEquals("1.11km", detail.distanceView.getText().toString());

        detail.commentInput.setText("thanks all");
        detail.sendButton.performClick();
        TestApp.waitFor("the comment", () -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.idle(1000);
        // The new comment is the only one, so both the list and the counter read one.
        assertEquals(1, detail.commentList.getCount());
        assertEquals("1", detail.commentCountView.getText().toString());
        assertEquals("thanks all", ((TextView) detail.commentList.getAdapter().getView(0, null, detail.commentList)
                .findViewById(R.id.dynamic_comment_content)).getText().toString());

        // On the user's own post the options dialog offers deleting. Confirming removes the post
        // and returns to the same board fragment, whose first item is then the other user's post.
        detail.getView().findViewById(R.id.message_set).performClick();
        assertEquals("删除", ((TextView) TestApp.dialog().findViewById(R.id.pull_delete)).getText().toString());
        TestApp.dialog().findViewById(R.id.messsage_pull_the_black).performClick();
        TestApp.waitFor("the board without the post", () -> "far away".equals(((UserExtra) board.items.get(0)).getContent()));
        assertSame(board, AppSteps.shown(main, MessageBoardFragment.class));
    }

    @Test
    public void aCommentOnAnotherUsersPostTellsItsOwnerWhoCommented() throws Exception {
        // The owner goes online before the comment is sent, so his connection can collect the
        // notices pushed for it.
        OtherUser owner = AppSteps.poster("i15-detail-c-owner", "Sol", "44.10", "100.00", "anyone around");
        owner.online();
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-detail-c", "Vic");
        ListView list = AppSteps.boardAt(main, "44.01", "100.00").listView;
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestApp.idle(1500);
        DynamicDetailFragment detail = AppSteps.shown(main, DynamicDetailFragment.class);
        detail.commentInput.setText("me, nearby");
        detail.sendButton.performClick();
        // one notice from the message board's plugin (msgboard), one from the comment's push (wishc)
        TestApp.waitFor("both notices", () -> owner.received.stream().filter(body -> body.contains("status1")).count() == 2);
        for (String body : owner.received) {
            // Bodies without status1 pass unchecked; each one that has it must name the
            // commenter's id as fromUserName.
            assertTrue(body, !body.contains("status1") || body.contains("\"fromUserName\":\"" + AppConstants.helpTypeCode + "\""));
        }
    }

    @Test
    public void opensAPostMadeWithoutALocation() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-detail-b", "Uma");
        // Empty latitude and longitude strings save the post with no position.
        AppSteps.otherPost(AppConstants.helpTypeCode, "posted with no fix", "", "");
        ListView list = AppSteps.openBoard(main).listView;
        AppSteps.locate(main, "44.00", "100.00", "某市");
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestApp.idle(1500);
        DynamicDetailFragment detail = AppSteps.shown(main, DynamicDetailFragment.class);
        assertEquals("posted with no fix", detail.contentView.getText().toString());
        // With no stored position there is nothing to measure from, so the distance text stays
        // empty.
        assertEquals("", detail.distanceView.getText().toString());
    }
}
