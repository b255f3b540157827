package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 28: the friends page, people followed and fans, from the roster and Dynamic/find_user_info. */
@RunWith(com.evnoza.AppTestRunner.class)
public class FriendsTest {

    @Test
    public void aFanFollowedBackThenUnfollowedAndRemoved() {
        final SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-fr-a", "Ann");
        final String me = AppConstants.helpTypeCode;
        AppSteps.phoneStartsServices();
        OtherUser bob = OtherUser.register("i13-fr-bob", "Bob", "1");
        XMPPConnection bobsPhone = bob.online();
        PacketCollector bobsMessages = bobsPhone.createPacketCollector(new PacketTypeFilter(Message.class));
        // Bob follows Ann: her app files him among her fans
        bob.follow(bobsPhone, me);
        TestApp.waitFor("Bob among Ann's fans", 100, () -> TestApp.server().xmpp().groupMembers(me, "iFans").contains(bob.id));

        final FriendsFragment friends = (FriendsFragment) AppSteps.menu(main, 3).fragments.get(0);
        TestApp.waitFor("the fans", 100, () -> friends.fansLoaded && friends.fansUsers.size() == 1);
        View fanRow = friends.fansAdapter.getView(0, null, friends.fansList);
        assertEquals("Bob", ((TextView) fanRow.findViewById(R.id.friend_name)).getText().toString());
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
        View followRow = friends.concernAdapter.getView(0, null, friends.concernList);
        assertEquals("Bob", ((TextView) followRow.findViewById(R.id.friend_name)).getText().toString());

        // unfollow him from the list of people followed
        followRow.findViewById(R.id.friend_ib_close).performClick();
        TestApp.dialog().findViewById(R.id.dlg_submit).performClick();
        TestApp.waitFor("the unfollow", 100, () -> friends.concernedUsers.isEmpty());
        assertFalse(TestApp.server().xmpp().groupMembers(me, "iAttion").contains(bob.id));
        OtherUser.received(bobsMessages, "SomeOneDeleteYou");

        // remove him from the fans
        friends.fansAdapter.getView(0, null, friends.fansList).findViewById(R.id.friend_ib_close).performClick();
        TestApp.dialog().findViewById(R.id.dlg_submit).performClick();
        TestApp.waitFor("the fan removed", 100, () -> friends.fansUsers.isEmpty());
        assertFalse(TestApp.server().xmpp().groupMembers(me, "iFans").contains(bob.id));
        AppSteps.menu(main, 3);
        TestApp.waitFor("the page loaded again", 100, () -> friends.fansLoaded && friends.concernLoaded);
        assertTrue(friends.fansUsers.isEmpty());
        bobsPhone.disconnect();
    }
}
