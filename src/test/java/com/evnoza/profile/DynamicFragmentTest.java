/*
 * Follows a post's avatar on the nearby board to its author's profile, and from there to the
 * author's post list. It checks that the list holds both posts, newest first, and then opens the
 * older one in the detail page.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.model.UserExtra;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 45: a user's posts, reached from the avatar of a post on the board and that user's profile. */
@RunWith(com.evnoza.AppTestRunner.class)
public class DynamicFragmentTest {

    @Test
    public void listsTheUsersPostsAndOpensOne() throws Exception {
        AppSteps.poster("i15-posts-other", "Quin", "43.01", "100.00", "first of mine", "second of mine");
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-posts-a", "Rae");
        MessageBoardFragment board = AppSteps.boardAt(main, "43.00", "100.00");

        // Child 1 is the first post row under the header; tapping its head image opens that
        // author's profile.
        board.listView.getChildAt(1).findViewById(R.id.message_head_img).performClick();
        TestApp.idle(1500);
        AppSteps.shown(main, PersonalProfileFragment.class).getView().findViewById(R.id.trends).performClick();
        TestApp.idle(1500);
        DynamicFragment posts = AppSteps.shown(main, DynamicFragment.class);

        // Both posts come back, the later one first.
        assertEquals(2, posts.dataList.size());
        assertEquals("second of mine", ((UserExtra) posts.dataList.get(0)).getContent());
        assertEquals("first of mine", ((UserExtra) posts.dataList.get(1)).getContent());
        ListView list = posts.listView;
        // The header takes position 0, so position 2 is the second post, "first of mine", which
        // the detail page must then show.
        list.performItemClick(list.getChildAt(2), 2, 2);
        TestApp.idle(1500);
        assertEquals("first of mine", AppSteps.shown(main, DynamicDetailFragment.class).contentView.getText().toString());
    }
}
