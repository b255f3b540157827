/*
 * Checks blacklisting from two entry points: a profile reached from the wish wall, and a profile
 * reached from the followed list on the friends page. Results are read from the server's XMPP
 * roster groups. They are also read from the shared-preference flag set when the app takes a
 * message as a date, and from the rows of the settings blacklist page, including when that page
 * opens with HTTP cut off. The blacklist helper confirms through the profile menu's dialogs, and
 * openBlacklist goes through the menu, settings and blacklist and returns once the progress bar is
 * gone.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 25: blacklisting from a profile (the roster, and the row the friends page stored), messages dropped, the
 * blacklist page in the settings with the rows it stores (BlackListDB).
 */
@RunWith(com.evnoza.AppTestRunner.class)
public class BlacklistTest {

    /** A chat line from Bob's phone, as his chat screen sends it. */
    private static void say(XMPPConnection phone, String from, String to, String text) {
        // The recipient's bare JID is the user id on the app server's domain, the address Ann's
        // client is reached at.
        Message m = new Message(to + "@www.appserver.example", Message.Type.chat);
        // The body is hand-built JSON with none in every media field, and text is spliced in as
        // is, so it must hold no quotes or backslashes.
        m.setBody("{\"type\":\"iMsg\",\"msgDic\":{\"FromUserName\":\"" + from + "\",\"ToUserName\":\"" + to + "\",\"Content\":\""
                + text + "\",\"Picture\":\"none\",\"Voice\":\"none\",\"Duration\":\"none\",\"iType\":\"iMsg\"}}");
        phone.sendPacket(m);
    }

    /** Whether Ann's app has opened a date with Bob on a message of his. */
    private static boolean dateWith(String me, String other) {
        SharedPreferences p = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("push_is_have_appointment", Context.MODE_PRIVATE);
        // The key is the two ids joined with mine first, so ids 12 and 34 give 1234; a key never
        // written reads false.
        return p.getBoolean(me + other, false);
    }

    @Test
    public void blacklistDropsMessagesUntilUnblockedFromTheStoredList() {
        OtherUser bob = OtherUser.register("i13-black-bob", "Bob", "1");
        bob.makeWish("ride a horse");
        XMPPConnection bobsPhone = bob.online();
        final SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-black-a", "Ann");
        // Used as Ann's own id, both for the roster lookups and as the target of Bob's messages.
        final String me = AppConstants.helpTypeCode;
        AppSteps.phoneStartsServices();

        blacklist((PersonalProfileFragment) AppSteps.open(main, AppSteps.onWishWall(main, "ride a horse")));
        // Blacklisting puts Bob in iBlack while he stays in iFriend; the later unblock is checked
        // only against iBlack.
        assertTrue(TestApp.server().xmpp().groupMembers(me, "iBlack").contains(bob.id));
        assertTrue(TestApp.server().xmpp().groupMembers(me, "iFriend").contains(bob.id));

        say(bobsPhone, bob.id, me, "hello?");
        // A fixed pass rather than a wait on a condition, because the check is that nothing
        // happens, and the time given is what bounds it.
        TestApp.pass(2000);
        assertFalse(dateWith(me, bob.id));

        assertEquals("Bob", name(openBlacklist(main), 0));
        // Bob renames himself: the page opened again shows his row, then the new name, which it stores over it
        TestApp.post(TestApp.API + "User/info_member_user", "id", bob.id, "name", "Bobby");
        assertEquals("Bobby", name(openBlacklist(main), 0));
        // opened with no network: the stored row shows, and Ann unblocks Bob there
        TestApp.withoutHttp(() -> {
            BlackListFragment blacklist = openBlacklist(main);
            assertEquals("网络连接失败，请检查网络！", AppSteps.toast());
            // With HTTP cut off, the one row comes from the stored list, and it already carries
            // the name saved after the rename.
            assertEquals(1, blacklist.blackUsers.size());
            assertEquals("Bobby", name(blacklist, 0));
            // Builds the row for position 0 outside any list, so that its close button can be
            // clicked.
            blacklist.adapter.getView(0, null, null).findViewById(R.id.appointment_now_ib_close).performClick();
            TestApp.dialog().findViewById(R.id.dlg_submit).performClick();
            TestApp.waitFor("the unblocking", 100, () -> "解除黑名单成功".equals(AppSteps.toast()));
            assertTrue(blacklist.blackUsers.isEmpty());
        });
        // Runs after withoutHttp has returned, so the roster is read with the network back.
        assertFalse(TestApp.server().xmpp().groupMembers(me, "iBlack").contains(bob.id));

        say(bobsPhone, bob.id, me, "hello again");
        // Once Bob is unblocked, his next message is taken and sets the date flag that stayed
        // false while he was blocked.
        TestApp.waitFor("Bob's message taken", 100, () -> dateWith(me, bob.id));
        // his stored row went with him
        assertTrue(openBlacklist(main).blackUsers.isEmpty());
        assertEquals("无黑名单信息！", AppSteps.toast());
        bobsPhone.disconnect();
    }

    @Test
    public void blacklistingSomeoneFollowedTakesHimOffTheFriendsPage() {
        OtherUser bob = OtherUser.register("i20-black-fol-bob", "Bob", "1");
        bob.makeWish("climb a hill");
        final SlidingActivity main = (SlidingActivity) TestApp.signIn("i20-black-fol-a", "Ann");
        final String me = AppConstants.helpTypeCode;
        final PersonalProfileFragment profile = (PersonalProfileFragment) AppSteps.open(main, AppSteps.onWishWall(main, "climb a hill"));
        TestApp.waitFor("the profile", 100, () -> profile.userInfo != null);
        // Following Bob first puts him on the friends page's followed list, which blacklisting
        // must then clear.
        profile.attentionButton.performClick();
        AppSteps.phoneHears(main, bob.id, true);
        // Menu entry 3 is the friends page, and its first child fragment holds the followed list.
        final FriendsFragment friends = (FriendsFragment) AppSteps.menu(main, 3).fragments.get(0);
        TestApp.waitFor("Bob among the people followed", 100, () -> friends.concernLoaded && friends.concernedUsers.size() == 1);

        blacklist((PersonalProfileFragment) AppSteps.open(main,
                friends.concernAdapter.getView(0, null, friends.concernList).findViewById(R.id.friends_list_rl_face)));
        assertFalse(TestApp.server().xmpp().groupMembers(me, "iAttion").contains(bob.id));
        // The page is opened again; the wait needs concernLoaded together with an empty list, so
        // an unfinished reload does not pass.
        AppSteps.menu(main, 3);
        TestApp.waitFor("the friends page without Bob", 100, () -> friends.concernLoaded && friends.concernedUsers.isEmpty());
    }

    /** Blacklists the owner of the profile with the button of its menu. */
    private static void blacklist(final PersonalProfileFragment profile) {
        // The menu button is tapped only once userInfo has loaded.
        TestApp.waitFor("the profile", 100, () -> profile.userInfo != null);
        profile.getView().findViewById(R.id.go1).performClick();
        // Two dialogs in turn: the blacklist-and-report entry of the menu dialog, then the confirm
        // button of the dialog it opens.
        TestApp.dialog().findViewById(R.id.black_and_report).performClick();
        TestApp.dialog().findViewById(R.id.dlg_submit).performClick();
        TestApp.waitFor("the blacklisting", 100, () -> "拉黑成功".equals(AppSteps.toast()));
    }

    private static String name(BlackListFragment blacklist, int position) {
        return ((TextView) blacklist.adapter.getView(position, null, null).findViewById(R.id.appointment_now_name)).getText().toString();
    }

    /** Settings, from the gear of the menu, then the blacklist, once it has loaded. */
    private static BlackListFragment openBlacklist(SlidingActivity main) {
        main.leftFragment.getView().findViewById(R.id.settinglistview).performClick();
        TestApp.pass(300);
        main.currentFragment.getView().findViewById(R.id.blacklistlayout).performClick();
        TestApp.pass(300);
        final BlackListFragment blacklist = (BlackListFragment) AppSteps.top(main);
        // The page counts as loaded when its progress bar is gone, whether the load worked or
        // failed, which the offline case relies on.
        TestApp.waitFor("the blacklist", 100, () -> blacklist.progressBar.getVisibility() == View.GONE);
        return blacklist;
    }
}
