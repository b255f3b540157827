/*
 * Each test signs a fresh account in, opens the settings from the menu and drives one or more
 * settings pages by clicks, then checks where the change lands: the local SettingsStore, AppState,
 * a toast, the next activity or the replacement server. The helpers openSettings, open and back
 * each let 300 ms pass after their click so that the page change has finished before the next
 * findViewById. AppConstants.helpTypeCode is read only after signIn, as the current user's id, and
 * both the store and the chat check are keyed by it.
 */
package com.dorvefen.slidingmenu.ranking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.AppTestRunner;
import com.evnoza.TestApp;
import com.evnoza.app.AppState;
import com.evnoza.app.agreement.MainActivity;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;
import com.evnoza.uitl.SettingsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Job 53: the settings reached from the menu's gear. */
@RunWith(AppTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void doNotDisturbIsWhatTheChatCheckReads() throws Exception {
        // Every test signs in under its own account id, so tests that share one replacement server
        // do not see each other's settings.
        Activity main = TestApp.signIn("i16-set-dnd", "Quiet");
        final String me = AppConstants.helpTypeCode;
        openSettings(main);
        open(main, R.id.nodisturblayout);

        // Choosing the first option must move the mark to it: the first drawable becomes visible
        // and the second INVISIBLE, not GONE.
        main.findViewById(R.id.alldisturbsetting).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.disturdraw1).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.disturdraw2).getVisibility());
        // The choice reaches the server only after a request, so the chat check is polled with
        // waitFor, for 15 s at most; the pair is the server's send field, then its status field.
        TestApp.waitFor("everyone kept out", () -> "false,1".equals(chatCheck(me, "1")));

        main.findViewById(R.id.strangerdisturbsetting).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.disturdraw2).getVisibility());
        TestApp.waitFor("strangers kept out", () -> "false,2".equals(chatCheck(me, "1")));

        // Back on the settings list, the summary row must show the mode chosen last.
        back(main);
        assertEquals("屏蔽陌生人", ((TextView) main.findViewById(R.id.nodisturb_mode)).getText().toString());
    }

    @Test
    public void theLocalSwitchesAreKept() {
        Activity main = TestApp.signIn("i16-set-local", "Switchy");
        String me = AppConstants.helpTypeCode;
        // The store reads what the pages wrote, so each page's effect is checked without opening
        // it again.
        SettingsStore store = new SettingsStore(main);
        openSettings(main);

        open(main, R.id.nodisturbtimelayout);
        // Sliding the switch on must store exactly {1, 22, 8} under this user's id.
        slide(main.findViewById(R.id.slipButton), true);
        assertArrayEquals(new int[] { 1, 22, 8 }, store.getDisturbTime(me));
        back(main);

        open(main, R.id.messagesettinglayouts);
        // Tapping the row with that label must set the message setting to 0.
        TestApp.clickText(main.findViewById(R.id.setting_frames), "新消息提醒");
        assertEquals(0, store.getMessageSetting(me));
        back(main);

        open(main, R.id.voice_or_vibratelayout);
        // Slid off, this switch must leave the reminder pair at {0, 1}.
        slide(main.findViewById(R.id.slipButton1), false);
        assertArrayEquals(new int[] { 0, 1 }, store.getReminder(me));
        back(main);

        open(main, R.id.setting_secretary);
        // Opening this page sets the shown flag; signIn clears every AppState flag first, so an
        // earlier test cannot have left it true.
        assertTrue(AppState.secretaryShown);
        TestApp.clickText(main.findViewById(R.id.setting_frames), "小秘书");
        // Unlike the other getters, getSecretary takes no user id, and turning the row off must
        // also clear the shown flag.
        assertEquals(0, store.getSecretary());
        assertFalse(AppState.secretaryShown);
        back(main);

        open(main, R.id.cloakinglayout);
        // One tap must store 1 and show the second indicator.
        main.findViewById(R.id.iscloakinglayout).performClick();
        assertEquals(1, store.getCloak(me));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cloaking2).getVisibility());
        back(main);

        open(main, R.id.blacklistlayout);
        // The blacklist entry must bring BlackListFragment up, visible, on the sliding activity.
        assertTrue(com.evnoza.profile.AppSteps.shown((SlidingActivity) main, com.evnoza.profile.BlackListFragment.class).isVisible());
    }

    @Test
    public void feedbackIsSentAndHelpLegalAndCachePagesWork() throws Exception {
        Activity main = TestApp.signIn("i16-set-pages", "Pages");
        openSettings(main);

        open(main, R.id.feedbacklayout);
        ((EditText) main.findViewById(R.id.suggestion_edit)).setText("more gifts, please");
        // The thank-you toast follows a round trip to the server, hence waitFor; the extra 100 ms
        // lets the page close, after which its edit box is gone and findViewById gives null.
        main.findViewById(R.id.go1).performClick();
        TestApp.waitFor("the feedback's answer", () -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.idle(100);
        assertNull(main.findViewById(R.id.suggestion_edit));

        open(main, R.id.userhelplayout);
        ExpandableListView help = (ExpandableListView) main.findViewById(R.id.help_list);
        // Title 1 and answer 1 belong together: clicking the question's row at its adapter
        // position must make that answer visible under setting_frames.
        View question = TestApp.findText(help, AppConstants.helpMenuTitles[1]);
        help.performItemClick(question, help.getPositionForView(question), 1);
        TestApp.idle(100);
        assertNotNull(TestApp.findText(main.findViewById(R.id.setting_frames), AppConstants.helpAnswers[1]));
        back(main);

        open(main, R.id.legallayout);
        // Only the loaded URL is checked on the WebView; opening the asset and closing it again
        // fails the test if legal.html is not packaged.
        String page = shadowOf((WebView) main.findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals("file:///android_asset/legal.html", page);
        main.getAssets().open("legal.html").close();
        back(main);

        // Clearing the cache asks for confirmation first; the test taps submit on the latest
        // dialog and waits until it is no longer showing.
        main.findViewById(R.id.emptycachelayout).performClick();
        TestApp.idle(100);
        TestApp.dialog().findViewById(R.id.dlg_submit).performClick();
        TestApp.waitFor("the cache cleared", () -> !TestApp.dialog().isShowing());
    }

    @Test
    public void anEmptyFeedbackIsRefused() {
        Activity main = TestApp.signIn("i16-set-empty", "Mute");
        openSettings(main);
        open(main, R.id.feedbacklayout);

        // With the box left empty, the refusal toast is checked at once, without waiting, and the
        // page must stay open.
        main.findViewById(R.id.go1).performClick();

        assertEquals(main.getString(R.string.empty_suggestion), ShadowToast.getTextOfLatestToast());
        assertNotNull(main.findViewById(R.id.suggestion_edit));
    }

    @Test
    public void loggingOutSignsOffAndShowsTheLoginScreen() {
        Activity main = TestApp.signIn("i16-set-logout", "Leaver");
        String me = AppConstants.helpTypeCode;
        openSettings(main);

        // Logging out must start MainActivity; next opens it from the intent that was recorded.
        main.findViewById(R.id.exitlayout).performClick();

        Activity login = TestApp.next(main);
        assertTrue(login instanceof MainActivity);
        // 500 ms pass before the login button is checked, and the chat server must then report
        // this user offline.
        TestApp.idle(500);
        assertEquals(View.VISIBLE, login.findViewById(R.id.qq_login).getVisibility());
        assertFalse(TestApp.server().xmpp().isOnline(me));
    }

    /** Opens the settings with the menu's gear. */
    private static void openSettings(Activity main) {
        // 300 ms lets the settings page appear before its entries are looked up.
        main.findViewById(R.id.settinglistview).performClick();
        TestApp.idle(300);
    }

    /** Taps a settings entry and lets its page open. */
    private static void open(Activity main, int entry) {
        main.findViewById(entry).performClick();
        TestApp.idle(300);
    }

    /**
     * Goes back through the sliding activity's own handleBack, so main must be a SlidingActivity
     * or the cast fails; 300 ms lets the previous page return.
     */
    private static void back(Activity main) {
        ((SlidingActivity) main).handleBack();
        TestApp.idle(300);
    }

    /** Drags a slide switch to one end, as a finger would. */
    private static void slide(View button, boolean on) {
        // A down at x 1 and, 50 ms later, an up at x 500 for on or x 0 for off; no move events are
        // sent between them.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, on ? 500 : 0, 1, 0));
    }

    /** "send,status" as the chat check reads them when asker wants to chat with target. */
    private static String chatCheck(String target, String asker) throws Exception {
        // Posts target as userId and asker as userId2, then joins the JSON reply's send and status
        // fields with a comma, e.g. "false,2".
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("userId", target);
        fields.put("userId2", asker);
        JSONObject answer = new JSONObject(CommonUtils.postForm("http://www.appserver.example:9090/plugins/getuserstatus/getuserstatus", fields));
        return answer.getString("send") + "," + answer.getString("status");
    }
}
