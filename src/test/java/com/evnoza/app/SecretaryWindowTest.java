/*
 * Tests drive the secretary's floating icon from the signed-in main screen. Tapping the icon opens
 * the secretary's profile and then its chat, where a question typed as a keyword gets a reply
 * taken from AppConstants.replyTexts. After a new process and restart, the same icon goes straight
 * back to the chat, which still holds the earlier question. The settings checkbox removes and
 * restores the icon and clears AppState.secretaryShown. icon() is looked up again at each check
 * because the floating window comes and goes.
 */
package com.evnoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.Callable;

/** Job 33: the secretary's floating icon, its chat with the automatic replies, and its switch in the settings. */
@RunWith(com.evnoza.AppTestRunner.class)
public class SecretaryWindowTest {

    @Test
    public void theFloatingIconOpensTheSecretaryWhoAnswersKeywords() {
        final SlidingActivity main = (SlidingActivity) TestApp.signIn("i14-secretary-a", "Alice");

        icon().performClick();
        // The profile has loaded once its send-message button is shown.
        TestApp.waitFor("the secretary's profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.send_message).isShown();
            }
        });
        main.findViewById(R.id.send_message).performClick();
        // The chat is ready only when its list exists and has an adapter. Reading the rows any
        // earlier would fail.
        TestApp.waitFor("the secretary's chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) main.findViewById(R.id.xmppchat_listview);
                return list != null && list.getAdapter() != null;
            }
        });
        assertNull("the icon hides during the chat", icon());

        ((EditText) main.findViewById(R.id.xmppchat_input_et)).setText("怎么充值金币？");
        main.findViewById(R.id.xmppchat_send).performClick();
        ListAdapter rows = ((ListView) main.findViewById(R.id.xmppchat_listview)).getAdapter();
        assertEquals("the chat's time, the question, the answer", 3, rows.getCount());
        assertTrue(TestApp.text(rows.getView(1, null, null)).contains("怎么充值金币？"));
        assertTrue(TestApp.text(rows.getView(2, null, null)).contains(AppConstants.replyTexts[1][0]));

        // with a date open with the secretary, the icon of the app's next start goes straight back to that chat
        TestApp.newProcess();
        // After newProcess the app starts fresh. The open date with the secretary must make the
        // icon lead to XmppChatFragment directly, without the profile.
        final SlidingActivity again = (SlidingActivity) TestApp.startAgain();
        icon().performClick();
        TestApp.waitFor("the chat again", () -> again.currentFragment instanceof com.menu.panel.XmppChatFragment
                && ((ListView) again.findViewById(R.id.xmppchat_listview)).getAdapter() != null);
        rows = ((ListView) again.findViewById(R.id.xmppchat_listview)).getAdapter();
        // Row 1 holding the earlier question shows that the chat history survived the restart.
        assertTrue(TestApp.text(rows.getView(1, null, null)).contains("怎么充值金币？"));
    }

    @Test
    public void theSettingsTurnTheIconOffAndOn() {
        final SlidingActivity main = (SlidingActivity) TestApp.signIn("i14-secretary-b", "Alice");
        assertNotNull("shown after the first login", icon());

        // Opens the settings and then the secretary's settings, with idle(300) giving each screen
        // time to appear.
        main.findViewById(R.id.settinglistview).performClick();
        TestApp.idle(300);
        main.findViewById(R.id.setting_secretary).performClick();
        TestApp.idle(300);
        // The checkbox is found by its label text and starts checked after the first login.
        CheckBox secretary = (CheckBox) TestApp.findText(main.getWindow().getDecorView(), "小秘书");
        assertTrue(secretary.isChecked());
        // Unchecking removes the icon at once and clears the shared flag.
        secretary.performClick();
        assertNull(icon());
        assertFalse(AppState.secretaryShown);

        secretary.performClick();
        assertNotNull(icon());
    }

    /** The secretary's icon among the windows shown, or null. */
    private static View icon() {
        // Returns null when no shown floating window carries the secretary_icon drawable.
        return TestApp.floatingIcon(R.drawable.secretary_icon);
    }
}
