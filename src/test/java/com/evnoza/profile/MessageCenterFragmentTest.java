package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.Callable;

/**
 * Job 35: notices and chat messages that arrive while the user is on the home page are counted on its badge. (The
 * message centre itself lists them from MessageDB, which cannot be created: see the report.)
 */
@RunWith(com.evnoza.AppTestRunner.class)
public class MessageCenterFragmentTest {
    private OtherUser bob;

    @After
    public void tearDown() {
        if (bob != null) {
            bob.close();
        }
    }

    @Test
    public void aFollowNoticeAndAChatCountOnTheHomeBadge() throws Exception {
        final SlidingActivity main = (SlidingActivity) TestApp.signIn("i14-notice-a", "Alice");
        TestApp.startListenerService();
        String alice = main.getSharedPreferences("LOGIN_INFO", 0).getString("user", "");
        bob = OtherUser.register("i14-notice-b", "Bob", "2");
        bob.online();
        final TextView badge = (TextView) main.currentFragment.getView().findViewById(R.id.wish_all_news);

        // the three welcome notices of the first login, and Bob's
        TestApp.post("http://chat.example:9090/plugins/attuser/attuser", "toUserId", alice, "fromUserId", bob.id);
        waitForBadge(badge, "4");

        bob.chat(alice, "iMsg", "在吗", "none", "none", "none");
        waitForBadge(badge, "5");
    }

    @Test
    public void countsNothingWithNewMessageAlertsOff() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i14-notice-c", "Alice");
        TestApp.startListenerService();
        String alice = main.getSharedPreferences("LOGIN_INFO", 0).getString("user", "");
        SharedPreferences counts = main.getSharedPreferences("push_number_name", 0);
        int before = counts.getInt(alice + "push_message_user", 0);
        main.findViewById(R.id.settinglistview).performClick();
        TestApp.idle(300);
        main.findViewById(R.id.messagesettinglayouts).performClick();
        TestApp.idle(300);
        CheckBox alerts = (CheckBox) TestApp.findText(main.getWindow().getDecorView(), "新消息提醒");
        assertTrue(alerts.isChecked());
        alerts.performClick();

        bob = OtherUser.register("i14-notice-d", "Bob", "2");
        bob.online();
        TestApp.post("http://chat.example:9090/plugins/attuser/attuser", "toUserId", alice, "fromUserId", bob.id);
        bob.chat(alice, "iMsg", "在吗", "none", "none", "none");
        TestApp.idle(1500);
        assertEquals(before, counts.getInt(alice + "push_message_user", 0));
        assertEquals(0, counts.getInt("push_chat", 0));
    }

    private static void waitForBadge(final TextView badge, final String count) {
        TestApp.waitFor("the badge showing " + count, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE && count.equals(badge.getText().toString());
            }
        });
    }
}
