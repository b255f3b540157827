/*
 * Checks following and then unfollowing Bob from his profile while he is online. The test covers
 * the profile's flag and toasts, the groups in Ann's server roster, the packets Bob's connection
 * receives, his fan count, and the friends page as it reloads. The friends fragment is taken from
 * the menu once and kept, so each later menu visit is observed through that same object.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.uitl.AppConstants;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 24: following and unfollowing from a profile; the other user is told, the friends page follows. */
@RunWith(com.evnoza.AppTestRunner.class)
public class FollowTest {

    @Test
    public void followThenUnfollow() {
        OtherUser bob = OtherUser.register("i13-fol-bob", "Bob", "1");
        bob.makeWish("sail a boat");
        XMPPConnection bobsPhone = bob.online();
        // The collectors are created before any action so they keep each message and presence
        // Bob's connection receives from then on; packets that arrived earlier would not be in
        // them.
        PacketCollector messages = bobsPhone.createPacketCollector(new PacketTypeFilter(Message.class));
        PacketCollector presences = bobsPhone.createPacketCollector(new PacketTypeFilter(Presence.class));

        final SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-fol-a", "Ann");
        String me = AppConstants.helpTypeCode;
        // the friends page, seen once: nobody followed yet
        final FriendsFragment friends = (FriendsFragment) AppSteps.menu(main, 3).fragments.get(0);
        TestApp.waitFor("the friends page", 100, () -> friends.concernLoaded);
        assertEquals(0, friends.concernedUsers.size());
        // Menu item 8 leads back to the wish wall, where Bob's wish opens his profile.
        AppSteps.menu(main, 8);
        final PersonalProfileFragment profile = (PersonalProfileFragment) AppSteps.open(main, AppSteps.onWishWall(main, "sail a boat"));
        TestApp.waitFor("the profile", 100, () -> profile.userInfo != null);
        assertFalse(profile.isFollowed);

        // The same button toggles: this first tap follows, and the second tap below unfollows.
        profile.attentionButton.performClick();
        AppSteps.phoneHears(main, bob.id, true);
        TestApp.waitFor("the follow", 100, () -> "关注成功".equals(AppSteps.toast()));
        assertTrue(profile.isFollowed);
        // A follow puts Bob in both the iAttion and the iFriend group of Ann's roster.
        assertTrue(TestApp.server().xmpp().groupMembers(me, "iAttion").contains(bob.id));
        assertTrue(TestApp.server().xmpp().groupMembers(me, "iFriend").contains(bob.id));
        // Bob hears of it: the roster's subscription request, and the server's notice (attuser)
        OtherUser.received(presences, "subscribe " + me + "@");
        OtherUser.received(messages, "Ann 关注了你");
        // find_member now reports one fan for Bob.
        assertTrue(TestApp.post(TestApp.API + "User/find_member", "user_id", bob.id, "id", bob.id).contains("\"fans_num\":1"));
        // the friends page reloads the people followed, and stores them
        TestApp.waitFor("the friends page to list Bob", 100, () -> friends.concernedUsers.size() == 1);
        // Element 9 of a stored row holds the followed user's id.
        assertEquals(bob.id, friends.concernedUsers.get(0)[9]);

        profile.attentionButton.performClick();
        AppSteps.phoneHears(main, bob.id, false);
        TestApp.waitFor("the unfollow", 100, () -> "取消关注成功".equals(AppSteps.toast()));
        assertFalse(profile.isFollowed);
        // After the unfollow, only the iAttion group is checked.
        assertFalse(TestApp.server().xmpp().groupMembers(me, "iAttion").contains(bob.id));
        OtherUser.received(messages, "SomeOneDeleteYou");
        // the page opened again reads its stored rows first: the unfollow deleted Bob's
        AppSteps.menu(main, 3);
        // The reopened page reads its stored rows first, and the unfollow removed Bob's row, so
        // the list must come back empty.
        TestApp.waitFor("the friends page to be empty", 100, () -> friends.concernLoaded && friends.concernedUsers.isEmpty());
        bobsPhone.disconnect();
    }
}
