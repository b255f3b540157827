package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.shower.activity.BroadSearchActivity;
import com.evnoza.shower.activity.SendBroadActivity;
import com.evnoza.uitl.AppConstants;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 28: the friends page, people followed and fans, from its stored rows (MyFriendCacheDB), the roster and Dynamic/find_user_info. */
@RunWith(com.evnoza.AppTestRunner.class)
public class FriendsTest {
    private SlidingActivity main;
    private String me;
    private OtherUser bob;
    private XMPPConnection bobsPhone;
    private FriendsFragment friends;

    @Test
    public void aFanFollowedBackThenUnfollowedAndRemoved() {
        annWithAFan("i13-fr");
        PacketCollector bobsMessages = bobsPhone.createPacketCollector(new PacketTypeFilter(Message.class));
        View fanRow = friends.fansAdapter.getView(0, null, friends.fansList);
        assertEquals("Bob", name(fanRow));
        assertEquals("我的粉丝(1)", friends.fansCountView.getText().toString());

        // his row opens his profile, where Ann follows him back
        final PersonalProfileFragment profile = (PersonalProfileFragment) AppSteps.open(main, fanRow.findViewById(R.id.friends_list_rl_face));
        TestApp.waitFor("Bob's profile", 100, () -> profile.userInfo != null);
        profile.attentionButton.performClick();
        TestApp.waitFor("the follow", 100, () -> "关注成功".equals(AppSteps.toast()));
        OtherUser.received(bobsMessages, "SomeOneAddingYou");
        assertTrue(TestApp.server().xmpp().groupMembers(me, "iAttion").contains(bob.id));
        assertTrue(TestApp.server().xmpp().groupMembers(me, "iFans").contains(bob.id));
        main.onBackPressed();
        TestApp.waitFor("both lists", 100, () -> friends.concernedUsers.size() == 1 && friends.fansUsers.size() == 1);

        // the page opened again with no network shows the rows it stored
        TestApp.withoutHttp(() -> {
            reopen();
            assertEquals("网络连接失败，请检查网络！", AppSteps.toast());
            assertEquals("Bob", name(friends.fansAdapter.getView(0, null, friends.fansList)));
            // and so does the square's @-picker, from the same rows of the people followed
            main.findViewById(R.id.right_send).performClick();
            Activity write = TestApp.open(SendBroadActivity.class, TestApp.forResult(main));
            write.findViewById(R.id.activity_send_broad_at_broad).performClick();
            Activity picker = TestApp.open(BroadSearchActivity.class, TestApp.forResult(write));
            ListView followed = (ListView) picker.findViewById(R.id.friends_list);
            followed.getAdapter().getView(0, null, followed).findViewById(R.id.friendlayout).performClick();
            assertEquals(bob.id, shadowOf(picker).getResultIntent().getStringExtra("uid"));
            TestApp.onTop(main);
            // Ann unfollows Bob and removes him from her fans there
            remove(friends.concernAdapter.getView(0, null, friends.concernList));
            remove(friends.fansAdapter.getView(0, null, friends.fansList));
        });
        assertTrue(friends.concernedUsers.isEmpty() && friends.fansUsers.isEmpty());
        assertFalse(TestApp.server().xmpp().groupMembers(me, "iAttion").contains(bob.id));
        assertFalse(TestApp.server().xmpp().groupMembers(me, "iFans").contains(bob.id));
        OtherUser.received(bobsMessages, "SomeOneDeleteYou");
        // the stored rows went with them
        reopen();
        assertTrue(friends.concernedUsers.isEmpty() && friends.fansUsers.isEmpty());
        bobsPhone.disconnect();
    }

    @Test
    public void aFanWhoUnfollowsLeavesTheStoredFans() {
        annWithAFan("i20-fr");
        // Bob unfollows Ann on his phone, which tells her app: it takes him out of her fans and their stored rows
        bob.unfollow(bobsPhone, me);
        TestApp.waitFor("Bob out of Ann's fans", 100, () -> !TestApp.server().xmpp().groupMembers(me, "iFans").contains(bob.id));
        reopen();
        assertTrue(friends.fansUsers.isEmpty());
        bobsPhone.disconnect();
    }

    /** Ann signs in; Bob, online on his phone, follows her, which her app files among her fans; her friends page lists him. */
    private void annWithAFan(String test) {
        main = (SlidingActivity) TestApp.signIn(test + "-a", "Ann");
        me = AppConstants.helpTypeCode;
        AppSteps.phoneStartsServices();
        bob = OtherUser.register(test + "-bob", "Bob", "1");
        bobsPhone = bob.online();
        bob.follow(bobsPhone, me);
        TestApp.waitFor("Bob among Ann's fans", 100, () -> TestApp.server().xmpp().groupMembers(me, "iFans").contains(bob.id));
        friends = (FriendsFragment) AppSteps.menu(main, 3).fragments.get(0);
        TestApp.waitFor("the fans", 100, () -> friends.fansLoaded && friends.fansUsers.size() == 1);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.friend_name)).getText().toString();
    }

    /** Taps the row's close button and confirms. */
    private static void remove(View row) {
        row.findViewById(R.id.friend_ib_close).performClick();
        TestApp.dialog().findViewById(R.id.dlg_submit).performClick();
    }

    /** Opens the friends page from the menu again and waits for both of its lists to load. */
    private void reopen() {
        AppSteps.menu(main, 3);
        TestApp.waitFor("the page loaded again", 100, () -> friends.fansLoaded && friends.concernLoaded);
    }
}
