/*
 * Drives the left menu's message centre end to end: the signed-in user and a second user are set
 * up, and notices are made through chat-server plugin posts and pushed chats. Each test opens the
 * centre through the helpers, which read and tap rows in whatever fragment is current. `tap` finds
 * a notice row by its text and clicks it. `opens` then checks which page came up and its one
 * argument, and goes Back. It must find the centre on top again, so the next notice can be tapped
 * from the list.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.dorvefen.slidingmenu.activity.SlidingActivityTest;
import com.dorvefen.slidingmenu.ranking.MissionFragment;
import com.dorvefen.slidingmenu.ranking.WishFragment;
import com.evnoza.TestApp;
import com.evnoza.app.PushManagerTest;
import com.evnoza.app.agreement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 35: the message centre, the left menu's "messages" entry: the personal notices (iSysFromUser) and the system
 * notices (iSysFromSys) that the app keeps in MessageDB, each opening its page, and the unread count it clears.
 */
@RunWith(com.evnoza.AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MessageCenterFragmentTest {
    /**
     * Base of the chat server's plugin endpoints; each notice-making post appends a path such as
     * "attuser/attuser".
     */
    private static final String PLUGINS = "http://chat.example:9090/plugins/";
    /**
     * These three fields are filled by aliceAndBob, which every test calls before anything else
     * reads them.
     */
    private OtherUser bob;
    private SlidingActivity main;
    private String alice;

    /** Alice signs in on a new phone whose services run; Bob is another user. */
    private void aliceAndBob(String openId) {
        // The "-a" and "-b" suffixes give the two users distinct accounts, and each test's own
        // prefix keeps accounts apart across tests.
        main = (SlidingActivity) TestApp.signIn(openId + "-a", "Alice");
        TestApp.startListenerService();
        // The signed-in user's id comes from the activity's intent; it is the recipient of every
        // notice posted below.
        alice = main.getIntent().getStringExtra("uid");
        bob = OtherUser.register(openId + "-b", "Bob", "2");
    }

    /** Opens the left menu with Back, as on the home page, and taps its "messages" entry. */
    private void openCentre() {
        main.onBackPressed();
        // settle runs after both the Back press and the menu tap, so each step's result is in
        // place before the next one reads the current fragment.
        SlidingActivityTest.settle(main);
        AppSteps.menu(main, 2);
        SlidingActivityTest.settle(main);
    }

    private String text(int id) {
        // Reads from the current fragment, so it sees the home page before openCentre runs and the
        // centre after it.
        return ((TextView) main.currentFragment.getView().findViewById(id)).getText().toString();
    }

    /** Waits for the open message centre to list a notice showing that text. */
    private void waitForNotice(final String text) {
        // findText gives null until some view in the list shows the text, so this polls until the
        // notice row is drawn.
        TestApp.waitFor("the notice " + text, () -> TestApp.findText(main.currentFragment.getView(), text) != null);
    }

    /** Taps the notice showing that text and gives the page on top then. */
    private Object tap(String text) {
        waitForNotice(text);
        View row = TestApp.findText(main.currentFragment.getView(), text);
        // Climbs from the matching text view to the row that is a direct child of the ListView,
        // since getPositionForView needs that row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // The position also serves as the item id.
        list.performItemClick(row, position, position);
        // Gives the opened page time to come on top before it is read.
        TestApp.pass(300);
        return AppSteps.top(main);
    }

    /** Taps the notice, checks the page it opened and its argument, and goes back to the list. */
    private void opens(String text, Class<?> page, String key, Object value) {
        Object shown = tap(text);
        // The notice text is the failure message, so a failing assertion names the notice.
        assertEquals(text, page, shown.getClass());
        // A null key means the page is only checked by class, with no argument.
        if (key != null) {
            assertEquals(text, value, ((Fragment) shown).getArguments().get(key));
        }
        main.onBackPressed();
        TestApp.pass(300);
        // Back must restore the centre, or the next tap would search the wrong fragment.
        assertEquals(MessageCenterFragment.class, AppSteps.top(main).getClass());
    }

    @Test
    public void theMenuListsTheNoticesClearsTheUnreadOnesAndEachOpensItsPage() {
        aliceAndBob("i35-centre");
        TestApp.post(PLUGINS + "attuser/attuser", "toUserId", alice, "fromUserId", bob.id);
        // The home badge counts 4: the one follow notice plus the 3 system notices, as the counts
        // checked after opening show.
        TestApp.waitFor("the follow counted on the home badge", () -> "4".equals(text(R.id.wish_all_news)));

        openCentre();
        assertEquals("消息(1)", text(R.id.my_message_people));
        assertEquals("系统(3)", text(R.id.my_message_system));
        // Opening the centre clears the personal unread count, so the badge drops from 4 to 3.
        assertEquals("only the system notices left unread", "3", text(R.id.all_news));

        // One more pushed system notice raises the system count from 3 to 4.
        TestApp.server().xmpp().sendChat("106231", alice, PushManagerTest.systemNotice("status22", "新版本上线", ""));
        waitForNotice("新版本上线");
        assertEquals("系统(4)", text(R.id.my_message_system));

        opens("Bob 关注了你", PersonalProfileFragment.class, "uid", bob.id);
        // Switches to the system tab before tapping a system notice.
        main.currentFragment.getView().findViewById(R.id.my_message_system).performClick();
        opens("欢迎加入流星雨，赶快完善资料，做一个有真相的新人吧！", ProfileFragment.class, null, null);
    }

    @Test
    public void eachKindOfPersonalNoticeOpensItsPage() throws Exception {
        aliceAndBob("i35-people");
        String wish = OtherUser.wish(alice, "去看海", "", 300);
        // Both the applause and the comment posts carry the wish id, which the detail page then
        // receives as its "wishId" argument.
        TestApp.post(PLUGINS + "wisha/wisha", "toUserId", bob.id, "fromUserId", alice, "wishId", wish);
        TestApp.post(PLUGINS + "wishc/wishc", "toUserId", bob.id, "fromUserId", alice, "wishId", wish);
        TestApp.post(PLUGINS + "gifta/gifta", "toUserId", alice, "fromUserId", bob.id, "giftName", "玫瑰");
        TestApp.post(PLUGINS + "msgboard/msgboard", "toUserId", alice, "userId", bob.id, "commentId", "1");
        TestApp.server().xmpp().sendChat("106231", alice, PushManagerTest.userNotice("status70", alice, "Bob 在广场@了你"));
        openCentre();
        // Waits for the last notice sent; tap also waits for each notice before clicking it.
        waitForNotice("Bob 在广场@了你");

        opens("Bob 为你的愿望鼓掌", WishDetailFragment.class, "wishId", wish);
        opens("Bob 评论了你的愿望", WishDetailFragment.class, "wishId", wish);
        opens("Bob 送给你一份礼物：玫瑰", ChooseGiftFragment.class, "uid", bob.id);
        // tap gives the page on top, so the centre still being on top means the tap opened
        // nothing.
        assertEquals("a comment on a post opens nothing", MessageCenterFragment.class, tap("Bob 评论了你的留言").getClass());
        tap("Bob 在广场@了你");
        SlidingActivityTest.settle(main);
        // The square is the sliding shell's right view, not a fragment put on top.
        assertTrue("the square", main.isRightViewShown());
    }

    @Test
    public void eachKindOfSystemNoticeOpensItsPage() {
        aliceAndBob("i35-system");
        // Each row is the status code, the notice text and its extra value; only the status6
        // notice carries a user id.
        for (String[] notice : new String[][] { { "status6", "看看Bob", bob.id }, { "status5", "no", "" }, { "status5", "yes", "" } }) {
            TestApp.server().xmpp().sendChat("106231", alice, PushManagerTest.systemNotice(notice[0], notice[1], notice[2]));
        }
        openCentre();
        main.currentFragment.getView().findViewById(R.id.my_message_system).performClick();
        waitForNotice("yes");

        opens("看看Bob", PersonalProfileFragment.class, "uid", bob.id);
        opens("no", ProfileFragment.class, null, null);
        assertEquals("an accepted verification opens nothing", MessageCenterFragment.class, tap("yes").getClass());
        // Here the argument is the integer 2, while the wish page below takes the string "2";
        // assertEquals tells them apart.
        opens("马上去赏金任务领取免费领金币吧。送给你心中的那个帅哥美女，开启专属于你们的缘分大门。", MissionFragment.class, "backType", 2);
        opens("快快发个愿望，写下你想要支持的money,实现后去兑换现金，一定会有那个TA来帮你实现。", WishFragment.class, "wishtype", "2");
    }

    @Test
    public void theFirstLoginNoticeEditorTakesAnAreaAndACityAndShowsItAgain() {
        aliceAndBob("i35-city");
        openCentre();
        main.currentFragment.getView().findViewById(R.id.my_message_system).performClick();
        // The welcome notice opens the profile editor, which the rest of the test drives.
        ProfileFragment edit = (ProfileFragment) tap("欢迎加入流星雨，赶快完善资料，做一个有真相的新人吧！");
        edit.localityButton.performClick();
        TestApp.idle(500);
        ProfileFragmentTest.pick(AppSteps.shown(main, AreaFragment.class).getView(), "浙江省");
        ProfileFragmentTest.pick(AppSteps.shown(main, CityFragment.class).getView(), "杭州市");

        assertEquals(ProfileFragment.class, AppSteps.top(main).getClass());
        // The button shows the province and the city joined with no separator.
        assertEquals("浙江省杭州市", edit.localityButton.getText().toString());
    }
}
