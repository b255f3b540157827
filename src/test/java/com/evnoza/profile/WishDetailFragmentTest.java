/*
 * Tests the wish detail page reached by tapping a wish on the wall. It covers the counts and
 * funding bar, applauding only once, the refusals on one's own wish, comments and replies with
 * notices to the owner and to the user answered, stars bought with gold up to the wish's
 * completion, sharing to four targets, and chat blocked by do-not-disturb. Each test writes server
 * state directly through TestApp.post and OtherUser, and brings other users online when they must
 * receive a notice. It then drives the page through the open, send, give and share helpers, which
 * idle past the two-second tap guard before pressing.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.pull.lib.PullToRefreshListView;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Jobs 15 to 19 and 21: a wish's page, reached from the wall, and what can be done there. */
@RunWith(com.evnoza.AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WishDetailFragmentTest {

    @Test
    public void showsPhotoFundingApplaudsViewsCommentsAndTheOwnerOnline() {
        OtherUser owner = OtherUser.register("i12-view-owner", "Owner", "2");
        String fan = OtherUser.register("i12-view-fan", "Fan", "1").id;
        // The last argument is the number of stars the wish asks for, shown on the page as
        // wish_money_sum.
        String wish = OtherUser.wish(owner.id, "A week by the sea with my sister", "Hangzhou", 300);
        // A payment record credits the fan 100 gold, which the next call spends on 10 stars for
        // the wish.
        TestApp.post(TestApp.API + "Pay/add_pay_data", "user_id", fan, "money", "1", "gold", "100", "type", "1");
        TestApp.post(TestApp.API + "Wish/give_user_wish_gold", "uid", fan, "aid", owner.id,
                "wish_id", wish, "gold", "100", "star", "10");
        TestApp.post(TestApp.API + "Wish/applaud", "wish_id", wish, "user_id", fan);
        TestApp.post(TestApp.API + "Wish/replay_wish", "wish_id", wish, "replay_user_id", fan, "content", "Enjoy the sea!");
        // The owner is brought online so the page shows the online label, and closed at the end of
        // the test.
        owner.online();

        Activity main = open("i12-view-viewer", "A week by the sea with my sister");

        assertEquals("Owner", text(main, R.id.top_title1));
        assertEquals("在线", text(main, R.id.is_line));
        assertEquals("A week by the sea with my sister", text(main, R.id.wish_content));
        assertEquals("1", text(main, R.id.wish_like));
        assertEquals("1", text(main, R.id.attention_count));
        // 10 stars of the 300 asked is 3.33 percent, shown as the whole number "3%".
        assertEquals("10", text(main, R.id.wish_money));
        assertEquals("300", text(main, R.id.wish_money_sum));
        assertEquals("3%", text(main, R.id.seek_progress));
        assertNotNull(((android.widget.ImageView) main.findViewById(R.id.wish_dettail_img)).getDrawable());
        // Index 0 is the first comment after any list headers, drawn as "author: text".
        assertEquals("Fan: Enjoy the sea!", comment(main, 0));
        owner.close();
    }

    @Test
    public void applaudsOnceAndTellsTheOwner() {
        OtherUser owner = OtherUser.register("i12-clap-owner", "Owner", "2");
        String wish = OtherUser.wish(owner.id, "A guitar to play by the fire", "Hangzhou", 0);
        owner.online();
        Activity main = open("i12-clap-viewer", "A guitar to play by the fire");

        main.findViewById(R.id.wish_praise_img).performClick();
        // The pass gives the applaud request time to finish before the toast and count are read.
        TestApp.pass(1000);
        assertEquals("Ta收到了，姆嚒~", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(main, R.id.wish_like));
        // Waits on the owner's connection for a notice carrying iSysFromUser, status2 and the wish
        // id as special.
        owner.awaitWith("iSysFromUser", "status2", "\"special\":\"" + wish + "\"");

        // A second tap is refused, and the server's record below still counts a single applaud.
        main.findViewById(R.id.wish_praise_img).performClick();
        TestApp.pass(1000);
        assertEquals("赞一次就够了，多了Ta会很傲娇呦~", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.post(TestApp.API + "Wish/get_user_wish", "wish_id", wish, "login_user_id", owner.id)
                .contains("\"applaud\":\"1\""));
        owner.close();
    }

    @Test
    public void refusesApplaudGoldAndChatOnOnesOwnWish() {
        Activity main = TestApp.signIn("i12-own-wish", "Self");
        // The signed-in user's own id is read from the "user" entry of the LOGIN_INFO preferences,
        // and the wish is created under that id.
        OtherUser.wish(main.getSharedPreferences("LOGIN_INFO", 0).getString("user", ""),
                "My own wish to run a marathon", "Hangzhou", 300);
        open(main, "My own wish to run a marathon");

        // The three refusals are asserted right after each tap with no wait, so they come straight
        // from the tap and not from a server answer.
        main.findViewById(R.id.wish_praise_img).performClick();
        assertEquals("自恋有极限，不许自己赞", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.wish_price).performClick();
        assertEquals("您就别破费了，这种事让别人来就好~", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.yuehui).performClick();
        assertEquals("您就别自言自语了~", ShadowToast.getTextOfLatestToast());
        // The refused applaud left the count at 0.
        assertEquals("0", text(main, R.id.wish_like));
    }

    @Test
    public void commentsAndRepliesAndTellsTheOwnerAndTheOneAnswered() {
        OtherUser owner = OtherUser.register("i12-talk-owner", "Owner", "2");
        OtherUser other = OtherUser.register("i12-talk-other", "Other", "1");
        String wish = OtherUser.wish(owner.id, "Dinner in the old town", "Hangzhou", 0);
        // The other user's comment exists before the viewer comments, so it moves to second place
        // once the viewer's comment appears.
        TestApp.post(TestApp.API + "Wish/replay_wish", "wish_id", wish, "replay_user_id", other.id, "content", "Take me along");
        owner.online();
        other.online();
        Activity main = open("i12-talk-viewer", "Dinner in the old town");
        String me = main.getSharedPreferences("LOGIN_INFO", 0).getString("user", "");

        send(main, "Sounds lovely");
        // The new comment is drawn first, which puts the newest comment at the top of the list.
        assertTrue(comment(main, 0).endsWith(": Sounds lovely"));
        // The owner's notice carries status3, with special joining the commenter's id and the wish
        // id by a comma.
        owner.awaitWith("status3", "\"special\":\"" + me + "," + wish + "\"");

        ListView list = comments(main);
        // Tapping the other user's comment, at header count + 1, turns the next send into a reply
        // to that comment.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0); // the other's comment, now second
        send(main, "Sure, come along");
        // The user answered gets a status31 notice with the wish id as special.
        other.awaitWith("status31", "\"special\":\"" + wish + "\"");
        String thread = TestApp.post(TestApp.API + "Wish/reply_wish_list", "wish_id", wish);
        // The stored reply records the viewer as user_id and the answered user as replay_user_id,
        // with status 1.
        assertTrue(thread, thread.contains("\"user_id\":\"" + me + "\",\"replay_user_id\":\"" + other.id
                + "\",\"wish_id\":\"" + wish + "\",\"content\":\"Sure, come along\",\"status\":1"));
        owner.close();
        other.close();
    }

    @Test
    public void refusesAnEmptyComment() {
        String owner = OtherUser.register("i12-empty-owner", "Owner", "2").id;
        String wish = OtherUser.wish(owner, "A quiet weekend in the hills", "Hangzhou", 0);
        Activity main = open("i12-empty-viewer", "A quiet weekend in the hills");
        send(main, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The comment list for the wish has an empty third element, so the refused comment was
        // never stored.
        assertEquals("[1000,\"\",[]]", TestApp.post(TestApp.API + "Wish/reply_wish_list", "wish_id", wish));
    }

    @Test
    public void givesStarsForGoldFillsTheBarAndTellsTheOwner() {
        OtherUser owner = OtherUser.register("i12-gold-owner", "Stargazer", "2");
        String wish = OtherUser.wish(owner.id, "A telescope to watch the stars", "Hangzhou", 30);
        owner.online();
        Activity main = TestApp.signIn("i12-gold-giver", "Giver");
        String me = main.getSharedPreferences("LOGIN_INFO", 0).getString("user", "");
        // 300 gold is credited. Ten stars leave a balance of 200, so each star costs 10 gold, and
        // the later 20 stars use up the rest.
        TestApp.post(TestApp.API + "Pay/add_pay_data", "user_id", me, "money", "3", "gold", "300", "type", "1");
        open(main, "A telescope to watch the stars");

        give(main, "10");
        assertEquals("感谢您的支持", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(main, R.id.wish_money));
        // 10 of 30 stars is 33.3 percent, shown as "33%".
        assertEquals("33%", text(main, R.id.seek_progress));
        assertTrue(TestApp.post(TestApp.API + "Pay/get_user_balance_point", "user_id", me).contains("\"balance\":\"200\""));
        // The owner's status4 notice includes the number of stars given and the wish id.
        owner.awaitWith("status4", "10颗流星", "\"special\":\"" + wish + "\"");

        give(main, "20");
        // 10 + 20 stars now equal the 30 asked for, so the bar is full.
        assertEquals("100%", text(main, R.id.seek_progress));
        // The giver's system history, fetched from the chat server plugin, holds the completion
        // message naming the owner.
        assertTrue(TestApp.post("http://www.app-host.example:9090/plugins/syshistory/syshistory", "userId", me)
                .contains("Stargazer 的愿望已经实现了"));
        owner.close();
    }

    @Test
    public void refusesNoStarsMoreStarsThanNeededAndMoreThanTheGoldPays() {
        String owner = OtherUser.register("i12-nogold-owner", "Owner", "2").id;
        OtherUser.wish(owner, "A bike for the summer holidays", "Hangzhou", 30);
        Activity main = open("i12-nogold-giver", "A bike for the summer holidays");

        // The viewer here has no gold record, so after the empty and the too-large inputs are
        // refused, even a single star is refused for lack of gold.
        give(main, "");
        assertEquals("流星数不能为空", ShadowToast.getTextOfLatestToast());
        give(main, "31");
        assertEquals("您最多只能送30个流星", ShadowToast.getTextOfLatestToast());
        give(main, "1");
        assertEquals("金币不足，请先充值", ShadowToast.getTextOfLatestToast());
        // None of the three attempts changed the bar.
        assertEquals("0%", text(main, R.id.seek_progress));
    }

    @Test
    public void sharesThroughWeChatMomentsWeiboAndQq() {
        String owner = OtherUser.register("i12-share-owner", "Owner", "2").id;
        OtherUser.wish(owner, "Friends to climb the yellow mountain", "Hangzhou", 0);
        Activity main = open("i12-share-viewer", "Friends to climb the yellow mountain");
        System.setProperty("wechat.installed", "true");
        System.setProperty("weibo.uid", "i12-weibo");
        System.setProperty("weibo.token", "weibo-token");
        System.setProperty("weibo.expires_in", "7776000");
        // The properties are cleared in the finally block, so other tests, such as the one below
        // that expects neither WeChat nor Weibo, run without them.
        try {
            for (int button : new int[] { R.id.wish_weixin_share, R.id.wish_pengyouquan_share }) {
                share(main, button);
                // After each WeChat share, WXEntryActivity is opened with an empty intent as the
                // reply. It must show the success toast and finish, and then main is brought back
                // on top for the next share.
                Activity reply = TestApp.open(com.evnoza.app.agreement.wxapi.WXEntryActivity.class, new android.content.Intent());
                assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
                assertTrue(reply.isFinishing());
                TestApp.onTop(main);
            }
            share(main, R.id.wish_sina_share);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            // The Weibo and QQ shares show the same success text, so the toasts are cleared before
            // the QQ share to make its assertion meaningful.
            ShadowToast.reset();
            share(main, R.id.wish_qq_share);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("wechat.installed");
            System.clearProperty("weibo.uid");
            System.clearProperty("weibo.token");
            System.clearProperty("weibo.expires_in");
        }
    }

    @Test
    public void cannotShareWithoutWeChatOrAWeiboAccount() {
        String owner = OtherUser.register("i12-noshare-owner", "Owner", "2").id;
        OtherUser.wish(owner, "A kite for the windy beach", "Hangzhou", 0);
        Activity main = open("i12-noshare-viewer", "A kite for the windy beach");
        share(main, R.id.wish_weixin_share);
        assertEquals("亲，你还没有安装微信哦~~", ShadowToast.getTextOfLatestToast());
        share(main, R.id.wish_sina_share);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatsWithTheOwnerUnlessDoNotDisturbSaysNo() {
        String owner = OtherUser.register("i12-chat-owner", "Chatty", "2").id;
        OtherUser.wish(owner, "Someone to practise English with", "Hangzhou", 0);
        Activity main = open("i12-chat-viewer", "Someone to practise English with");

        main.findViewById(R.id.yuehui).performClick();
        // The chat opens as a child fragment tagged AppConstants.typeCode34 inside the current
        // fragment, and its arguments name the owner's chat id and nickname.
        TestApp.waitFor("the chat", () -> ((com.dorvefen.slidingmenu.activity.SlidingActivity) main).currentFragment
                .getChildFragmentManager().findFragmentByTag(com.evnoza.uitl.AppConstants.typeCode34) != null);
        android.support.v4.app.Fragment chat = ((com.dorvefen.slidingmenu.activity.SlidingActivity) main).currentFragment
                .getChildFragmentManager().findFragmentByTag(com.evnoza.uitl.AppConstants.typeCode34);
        assertTrue(chat instanceof ChatMessageFragment);
        assertEquals(owner, chat.getArguments().getString("XmppUser"));
        assertEquals("Chatty", chat.getArguments().getString("XmppName"));
        main.onBackPressed();
        // The pass after going back lets the chat close before the owner's status is changed.
        TestApp.pass(500);

        // With the owner's status set to 2 the chat is refused for strangers, and with status 1 it
        // is refused for everyone, as the two toasts show.
        TestApp.post("http://www.app-host.example:9090/plugins/setuserstatus/setuserstatus", "userId", owner, "userStatus", "2");
        main.findViewById(R.id.yuehui).performClick();
        TestApp.waitFor("the refusal to strangers", () -> "对方设置了对陌生人免打扰，无法与对方聊天！".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.post("http://www.app-host.example:9090/plugins/setuserstatus/setuserstatus", "userId", owner, "userStatus", "1");
        main.findViewById(R.id.yuehui).performClick();
        TestApp.waitFor("the refusal to everyone", () -> "对方设置了对所有人免打扰，无法与对方聊天！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the share panel and picks a target (the share button takes one tap in two seconds). */
    static void share(Activity main, int target) {
        // 2100 ms is just over the two-second guard, so a share right after an earlier one is not
        // swallowed.
        TestApp.idle(2100);
        main.findViewById(R.id.wish_deatil_share).performClick();
        TestApp.idle(100);
        TestApp.dialog().findViewById(target).performClick();
        TestApp.pass(500);
    }

    /** Opens the gold dialog, asks for that many stars and confirms the price (each button takes one tap in two seconds). */
    static void give(Activity main, String stars) {
        TestApp.idle(2100);
        main.findViewById(R.id.wish_price).performClick();
        // The gold dialog is kept so the code can tell whether another dialog has replaced it.
        android.app.Dialog dialog = TestApp.dialog();
        ((android.widget.EditText) dialog.findViewById(R.id.input_wish_gold)).setText(stars);
        // The give button has its own two-second guard, so the code waits again after typing.
        TestApp.idle(2100);
        dialog.findViewById(R.id.give_wish_gold).performClick();
        // If a new dialog has replaced the gold dialog, it is the price confirmation and is
        // confirmed. Otherwise the gold dialog is still current and nothing more is pressed.
        if (TestApp.dialog() != dialog) {
            TestApp.dialog().findViewById(R.id.give_sure).performClick();
            TestApp.pass(1000);
        }
    }

    /** Types a comment and sends it (the send button takes one tap in two seconds). */
    static void send(Activity main, String text) {
        TestApp.idle(2100);
        ((android.widget.EditText) main.findViewById(R.id.input_comment)).setText(text);
        main.findViewById(R.id.comment_send).performClick();
        TestApp.pass(1000);
    }

    /** Signs in, waits for the wall and opens the wish of that title from it. */
    static Activity open(String openId, String title) {
        // The viewer always signs in with the nickname "Viewer", and openId keeps each test's
        // account apart.
        return open(TestApp.signIn(openId, "Viewer"), title);
    }

    static Activity open(Activity main, String title) {
        // The pass lets the wall load before its adapter is scanned.
        TestApp.pass(2500);
        ListView wall = ((PullToRefreshListView) main.findViewById(R.id.wishlistView)).getRefreshableView();
        for (int i = 0; i < wall.getAdapter().getCount(); i++) {
            // Wall items are maps, and the wish is matched by their "title" entry.
            if (title.equals(((Map<?, ?>) wall.getAdapter().getItem(i)).get("title"))) {
                wall.performItemClick(null, i, i);
                // The pass lets the detail page load before the caller reads it.
                TestApp.pass(2500);
                return main;
            }
        }
        // A wish missing from the loaded wall fails the test here.
        throw new AssertionError("no wish " + title + " on the wall");
    }

    static ListView comments(Activity main) {
        return (ListView) main.findViewById(R.id.wish_comment_list);
    }

    /** The comment row at that place as the list draws it: "author: text" (or "author@answered: text"). */
    static String comment(Activity main, int index) {
        ListView list = comments(main);
        // The header count is added so index 0 means the first comment, and getView builds a fresh
        // row instead of reading a laid-out child.
        android.view.View row = list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(R.id.wish_comment_name)).getText() + ": "
                + ((TextView) row.findViewById(R.id.wish_comment_content)).getText();
    }

    static String text(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
