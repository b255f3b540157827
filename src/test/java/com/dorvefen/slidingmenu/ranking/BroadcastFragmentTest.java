/*
 * Exercises the square fragment against the test server, with a second registered user online in
 * the square's room. enter signs in the main user, starts the listener service and takes the
 * fragment from the right frame. write opens the post screen and pauses and stops the main
 * activity by hand. back delivers the result, restarts the activity and waits until both fetch
 * flags are clear. The cache tests count rows of GroupChatCacheDatabase to know when posts have
 * arrived while the square is closed. The list tests read the text of rows built fresh from the
 * adapters.
 */
package com.dorvefen.slidingmenu.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.XmppTool;
import com.evnoza.app.agreement.R;
import com.evnoza.database.GroupChatCacheDatabase;
import com.evnoza.profile.OtherUser;
import com.evnoza.shower.activity.BroadSearchActivity;
import com.evnoza.shower.activity.SendBroadActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 34: the square (the right-hand menu) with a second user as a plain client in its room. Posts that come while it
 * is closed (the post screen open) are kept in GroupChatCacheDB, which the square lists when it opens again.
 */
@RunWith(com.evnoza.AppTestRunner.class)
public class BroadcastFragmentTest {
    /**
     * Shared by the helpers within one test; the two request intents are the ones captured when a
     * screen was started for a result, so its result can be handed back.
     */
    private OtherUser bob;
    private SlidingActivity main;
    private BroadcastFragment square;
    private Intent postRequest;
    private Intent mentionRequest;

    @After
    public void tearDown() {
        // bob stays null if a test fails before enter registers it, so only a registered user is
        // closed.
        if (bob != null) {
            bob.close();
        }
    }

    @Test
    public void showsLiveAndPinnedPostsAndSendsMine() throws Exception {
        enter("i14-square-live");
        bob.postInSquare("normal", "广场上好");
        waitForRows(square.userList, 1);
        // The first row of userList must carry both the poster's name and the text.
        assertTrue(row(square.userList, 0), row(square.userList, 0).contains("Bob") && row(square.userList, 0).contains("广场上好"));

        // The gift push plugin makes the server announce a gift, which lands in messageList and
        // not in the post list.
        TestApp.post("http://chat.example:9090/plugins/giftpushs/giftpushs", "userId", bob.id, "userNick", "Bob",
                "useredId", square.uid, "useredNick", "Alice", "giftname", "玫瑰", "jinbi", "5000");
        waitForRows(square.messageList, 1);
        assertTrue(row(square.messageList, 0), row(square.messageList, 0).contains("玫瑰"));

        Activity write = write("大家好");
        write.findViewById(R.id.go1).performClick();
        // await blocks until the second user receives a chat of type normal; its msgDic carries
        // the text, the sender's id and nickname.
        JSONObject post = bob.await("normal").getJSONObject("msgDic");
        assertEquals("大家好", post.getString("content"));
        assertEquals(square.uid, post.getString("fromUid"));
        assertEquals("Alice", post.getString("myUserNickname"));
        // Sending finishes the post screen; back then restores the main activity before the next
        // post is expected.
        assertTrue(write.isFinishing());
        back(write);

        bob.postInSquare("normal", "欢迎 Alice");
        TestApp.waitFor("Bob's answer in the square", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The answer is read from the last row, since the earlier posts stay above it.
                return row(square.userList, square.userList.getAdapter().getCount() - 1).contains("欢迎 Alice");
            }
        });
    }

    @Test
    public void listsWhatCameWhileItWasClosedFromItsCacheThePinnedPostsLastOfTheirKind() throws Exception {
        enter("i14-square-cache");
        Activity write = write("红色的话");
        ((GridView) write.findViewById(R.id.activity_send_broad_colors)).performItemClick(null, 0, 0);
        bob.postInSquare("normal", "你在写什么");
        bob.postInSquare("superUser", "Bob 的超级广播");
        // With the normal and the superuser post, the two gifts make four cached posts, which
        // sendOnceCached waits for before sending the fifth.
        for (String gift : new String[] { "玫瑰", "百合" }) {
            TestApp.post("http://chat.example:9090/plugins/giftpushs/giftpushs", "userId", bob.id, "userNick", "Bob",
                    "useredId", square.uid, "useredNick", "Alice", "giftname", gift, "jinbi", "5000");
        }
        sendOnceCached(write, 4);

        // Only two pinned rows remain: the later gift (the second one) in row 0 and the superuser
        // post in row 1, so the first gift is not listed.
        waitForRows(square.messageList, 2);
        assertTrue(row(square.messageList, 0), row(square.messageList, 0).contains("百合"));
        assertTrue(row(square.messageList, 1), row(square.messageList, 1).contains("Bob 的超级广播"));
        waitForRows(square.userList, 2);
        assertTrue(row(square.userList, 0), row(square.userList, 0).contains("你在写什么"));
        assertEquals(Color.rgb(200, 200, 200), colour(0));
        assertTrue(row(square.userList, 1), row(square.userList, 1).contains("红色的话"));
        assertEquals(Color.RED, colour(1));
    }

    @Test
    public void forgetsItsCacheWhenTheConnectionStartsOver() throws Exception {
        enter("i14-square-reconnect");
        Activity write = write("又连上了");
        bob.postInSquare("normal", "断线前的");
        // One post is cached before the connection is dropped and the reconnect alarm fires. The
        // send therefore waits for zero cached posts, and the relisted square shows only the own
        // post.
        waitForCached(1);
        XmppTool.disconnect();
        TestApp.fireAlarm("com.yueba.xmpp_connection");
        sendOnceCached(write, 0);
        waitForRows(square.userList, 1);
        assertTrue(row(square.userList, 0), row(square.userList, 0).contains("又连上了"));
    }

    @Test
    public void sendsRightAfterTheConnectionWasDropped() throws Exception {
        enter("i14-square-dropped");
        Activity write = write("刚断过线");
        // No reconnect alarm is fired here; the post must still reach the second user right after
        // the disconnect.
        XmppTool.disconnect();
        write.findViewById(R.id.go1).performClick();
        assertEquals("刚断过线", bob.await("normal").getJSONObject("msgDic").getString("content"));
    }

    @Test
    public void listsMyPostsSystemPostsAndMentionsOfMeFromTheServer() throws Exception {
        enter("i14-square-history");
        Activity write = write("我的第一条");
        write.findViewById(R.id.go1).performClick();
        bob.await("normal");
        back(write);
        // The <#SL1name|SL|id/SL1> token is the mention form the square shows as @name, which tab
        // 3 checks. The second post mentions no one, so tab 3 must list one row.
        bob.postInSquare("normal", "你好 <#SL1Alice|SL|" + square.uid + "/SL1> 在吗");
        bob.postInSquare("normal", "不提别人");
        TestApp.post("http://chat.example:9090/plugins/userfywmz/userfywmz", "userId", bob.id, "userNick", "Bob");
        // These waits make sure all posts and the system notice have arrived before the tabs are
        // switched.
        waitForRows(square.messageList, 1);
        waitForRows(square.userList, 3);

        // Each tab replaces userList with the server's answer for that tab: 4 lists own posts, 2
        // system posts, 3 posts that mention the user. waitForTab checks both tabMode and the
        // title, so a stale list is not read.
        menu(R.id.ppw_room_top_tv4);
        waitForTab(4, "我的广播");
        assertEquals(1, square.userList.getAdapter().getCount());
        assertTrue(row(square.userList, 0).contains("我的第一条"));

        menu(R.id.ppw_room_top_tv2);
        waitForTab(2, "系统广播");
        int last = square.userList.getAdapter().getCount() - 1;
        assertTrue(row(square.userList, last), row(square.userList, last).contains("Bob 的愿望已经实现了！"));

        menu(R.id.ppw_room_top_tv3);
        waitForTab(3, "@我的");
        assertEquals(1, square.userList.getAdapter().getCount());
        assertTrue(row(square.userList, 0), row(square.userList, 0).contains("你好 @Alice 在吗"));
    }

    @Test
    public void mentionsAUserIFollow() throws Exception {
        enter("i14-square-mention");
        bob.postInSquare("normal", "我是Bob");
        waitForRows(square.userList, 1);
        // Tapping the poster's face opens the profile inside the main activity, where the follow
        // button appears.
        square.userList.getAdapter().getView(0, null, square.userList).findViewById(R.id.broad_list_item_face).performClick();
        TestApp.waitFor("Bob's profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.attention_img) != null && main.findViewById(R.id.attention_img).isShown();
            }
        });
        main.findViewById(R.id.attention_img).performClick();
        TestApp.waitFor("Bob followed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The follow is confirmed on the server: the user's iAttion group must contain the
                // second user.
                return TestApp.server().xmpp().groupMembers(square.uid, "iAttion").contains(bob.id);
            }
        });

        SendBroadActivity write = (SendBroadActivity) write("看这里 ");
        write.findViewById(R.id.activity_send_broad_at_broad).performClick();
        mentionRequest = TestApp.forResult(write);
        final Activity search = TestApp.open(BroadSearchActivity.class, mentionRequest);
        TestApp.waitFor("the users I follow", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The second tab's label counts followed users, so (1) shows that the followed
                // list has loaded.
                return "关注的人(1)".equals(((TextView) search.findViewById(R.id.broad_search_second_tab)).getText().toString());
            }
        });
        ListView followed = (ListView) search.findViewById(R.id.friends_list);
        // the list stopped at its last row asks for more of them, without crashing the app (its background threads)
        List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        // Any throwable on a background thread is recorded instead of ending the run, so it fails
        // the assertion below. The finally block restores the previous handler for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Reports the list as idle directly to its scroll listener, without a real scroll.
            shadowOf(followed).getOnScrollListener().onScrollStateChanged(followed, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            TestApp.idle(500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("[]", crashes.toString());
        followed.getAdapter().getView(0, null, followed).findViewById(R.id.friendlayout).performClick();
        assertTrue(search.isFinishing());
        // The search's result code and intent are handed to the post screen by hand; after that
        // the text ends with the picked name.
        shadowOf(write).receiveResult(mentionRequest, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("看这里 @Bob", ((EditText) write.findViewById(R.id.activity_send_broad_content)).getText().toString());

        write.findViewById(R.id.go1).performClick();
        // The shown @name goes out as the token form carrying the user's id.
        assertEquals("看这里 <#SL1Bob|SL|" + bob.id + "/SL1>", bob.await("normal").getJSONObject("msgDic").getString("content"));
        back(write);
    }

    /** Posts that come to the square while the app is stopped are kept for it, not lost. */
    @Test
    public void keepsPostsThatComeWhileTheAppIsStopped() throws Exception {
        enter("i14-square-stopped");
        Instrumentation system = new Instrumentation();
        // Pausing and stopping the main activity without opening another screen leaves the square
        // closed; the post must still be cached.
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        bob.postInSquare("normal", "没人在听吗");
        waitForCached(1);
    }

    @Test
    public void refusesEmptySearchesAndMentionsThatDoNotFit() throws Exception {
        enter("i14-square-refused");
        SendBroadActivity write = (SendBroadActivity) write("");
        Activity search = pickToMention(write, "");
        // An empty key is refused with a toast; the search screen is finished by hand, since
        // nothing else closes it.
        assertEquals("您输入的信息为空，请输入查询数据！", ShadowToast.getTextOfLatestToast());
        search.finish();

        ((EditText) write.findViewById(R.id.activity_send_broad_content)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八");
        // The text holds 48 characters; adding @ and the three-letter name makes 52, past the 50
        // limit. The pick is refused and the search stays open.
        search = pickToMention(write, bob.id);
        tapFirstResult(search);
        assertEquals("广播总字数不能超过50字！", ShadowToast.getTextOfLatestToast());
        assertTrue(!search.isFinishing());
    }

    @Test
    public void saysSoWhenIHaveNoPosts() throws Exception {
        enter("i14-square-none");
        menu(R.id.ppw_room_top_tv4);
        TestApp.idle(500);
        // A user with no posts gets this toast and an empty list; a fixed 500 ms wait is used
        // because no row appears to wait for.
        assertEquals("目前广场中没有我的广播数据！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, square.userList.getAdapter().getCount());
    }

    /** Alice signs in and opens the square; Bob is online in its room. */
    private void enter(String openId) throws Exception {
        // The -a and -b suffixes give each test its own pair of accounts.
        main = (SlidingActivity) TestApp.signIn(openId + "-a", "Alice");
        TestApp.startListenerService();
        bob = OtherUser.register(openId + "-b", "Bob", "2");
        bob.online();
        bob.joinSquare();
        // 1.5 s lets the join finish; the unread badge raised meanwhile is cleared before the test
        // starts.
        TestApp.idle(1500);
        main.clearUnreadBadge();
        // The square lives in the main activity's right frame and is found there, not opened.
        square = (BroadcastFragment) main.getSupportFragmentManager().findFragmentById(R.id.right_frame);
    }

    /** Opens the post screen with the square's send button, which covers the main screen, and types the text. */
    private Activity write(String text) {
        main.findViewById(R.id.right_send).performClick();
        // forResult captures the intent the click started; pausing and stopping main by hand makes
        // the square count as closed while the post screen is up.
        postRequest = TestApp.forResult(main);
        Activity write = TestApp.open(SendBroadActivity.class, postRequest);
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        ((EditText) write.findViewById(R.id.activity_send_broad_content)).setText(text);
        return write;
    }

    /**
     * The post screen has closed: the square gets its result, which relists it from its cache, and the main screen
     * comes back. Posts that come while the pinned ones are relisted wait for the next listing, so the test waits for
     * both to end.
     */
    private void back(Activity write) {
        // The result comes first, then restart, start and resume in the order Android uses when
        // returning to an activity. onTop marks main as the foreground activity.
        shadowOf(main).receiveResult(postRequest, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        Instrumentation system = new Instrumentation();
        system.callActivityOnRestart(main);
        system.callActivityOnStart(main);
        system.callActivityOnResume(main);
        TestApp.onTop(main);
        TestApp.waitFor("the square relisted", () -> !square.fetchingMessages && !square.fetchingUsers);
    }

    /** Taps "@" on the post screen and searches that user id. */
    private Activity pickToMention(SendBroadActivity write, String key) {
        write.findViewById(R.id.activity_send_broad_at_broad).performClick();
        mentionRequest = TestApp.forResult(write);
        Activity search = TestApp.open(BroadSearchActivity.class, mentionRequest);
        ((EditText) search.findViewById(R.id.broad_search_edit)).setText(key);
        search.findViewById(R.id.broad_search_button).performClick();
        TestApp.idle(500);
        return search;
    }

    private static void tapFirstResult(Activity search) {
        ListView results = (ListView) search.findViewById(R.id.broad_search_result_list);
        results.getAdapter().getView(0, null, results).findViewById(R.id.friendlayout).performClick();
    }

    /** Taps the square's title bar and an entry of the menu it shows. */
    private void menu(int entry) {
        main.findViewById(R.id.right_ll).performClick();
        // The menu is a popup owned by the fragment, so its entries are looked up in the popup's
        // content view, not in the activity.
        square.popupWindow.getContentView().findViewById(entry).performClick();
    }

    /** Waits for the search of that tab to end, the square titled with it. */
    private void waitForTab(final int tab, final String title) {
        TestApp.waitFor("the square titled " + title, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return square.tabMode == tab && title.equals(square.titleView.getText().toString());
            }
        });
    }

    private static void waitForRows(final ListView list, final int rows) {
        TestApp.waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check is exact, so a list that overshoots keeps waiting instead of passing.
                return list.getAdapter().getCount() == rows;
            }
        });
    }

    /** Sends the post once the square's cache holds that many posts, and comes back once the post is cached too. */
    private void sendOnceCached(Activity write, int posts) {
        // Waiting before the send keeps the own post from mixing with incoming ones. posts + 1
        // then proves it was cached too, e.g. 4 then 5.
        waitForCached(posts);
        write.findViewById(R.id.go1).performClick();
        waitForCached(posts + 1);
        back(write);
    }

    /** Waits for the app to keep that many posts of the square in its cache (GroupChatCacheDB). */
    private static void waitForCached(final int posts) {
        // Opens a new GroupChatCacheDatabase on every poll and counts all its rows.
        TestApp.waitFor(posts + " posts cached", () -> new GroupChatCacheDatabase(RuntimeEnvironment.getApplication()).queryAll().size() == posts);
    }

    /** The colour of a post's text in the square's list. */
    private int colour(int position) {
        TextView text = (TextView) square.userList.getAdapter().getView(position, null, square.userList).findViewById(R.id.broad_list_item_message);
        // Only the colour of the first ForegroundColorSpan over the whole text is returned.
        return ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private static String row(ListView list, int position) {
        // Builds a fresh row view for the position and hands it to TestApp.text.
        return TestApp.text(list.getAdapter().getView(position, null, list));
    }
}
