/*
 * Checks the dates page reached through menu entry 0, whose child AppointmentFragment holds a now
 * tab and a history tab. Both tab labels carry counts, and the rows built by their adapters load
 * names from the server. A date starts when a user registered through OtherUser sends an iMsg
 * chat. It is seen either after a relaunch, through the push_appointment_ing counter, or live,
 * with the listener service running. The last test ends a date with a server-sent chat from
 * PushManagerTest.dateEnd, then follows it into the history, opens its record and deletes it.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 36: the dates page of the menu with its two tabs, its rows from AppointmentDB, and the end of a date. */
@RunWith(com.evnoza.AppTestRunner.class)
public class AppointmentFragmentTest {

    @Test
    public void aDateStartedWhileSignedOutIsListedAndOpensItsChat() throws Exception {
        // Alice signs in first so her account exists, and her process is ended before Bob writes.
        final String alice = TestApp.signIn("i14-dates-b", "Alice").getIntent().getStringExtra("uid");
        OtherUser bob = OtherUser.register("i14-dates-c", "Bob", "2");
        TestApp.newProcess();
        TestApp.waitFor("Alice offline", () -> !TestApp.server().xmpp().isOnline(alice));
        // Bob connects, sends one iMsg to Alice and disconnects, so the message arrives while she
        // is offline.
        bob.online();
        bob.chat(alice, "iMsg", "在吗", "none", "none", "none");
        bob.close();

        final SlidingActivity main = (SlidingActivity) TestApp.startAgain();
        // The counter under meteor_shower plus Alice's uid reaching 1 shows that the held message
        // was taken in after the restart; the page is opened only after that.
        TestApp.waitFor("the message taken", () -> main.getSharedPreferences("push_appointment_ing", 0).getInt("meteor_shower" + alice, 0) == 1);
        // Menu entry 0 is the dates page, and its first child fragment is the AppointmentFragment.
        final AppointmentFragment dates = (AppointmentFragment) AppSteps.menu(main, 0).getChildFragmentManager().getFragments().get(0);
        assertEquals("正在约会(1)", dates.nowTab.getText().toString());
        // The name comes from the server after the row exists, so waitFor builds the row again
        // until it contains Bob.
        TestApp.waitFor("Bob's name from the server", () -> TestApp.text(dates.nowAdapter.getView(0, null, null)).contains("Bob"));

        dates.nowAdapter.getView(0, null, null).findViewById(R.id.appointment_now_ll).performClick();
        TestApp.waitFor("the chat", () -> main.findViewById(R.id.xmppchat_listview) != null
                && ((ListView) main.findViewById(R.id.xmppchat_listview)).getAdapter() != null);
        ListView chat = (ListView) main.findViewById(R.id.xmppchat_listview);
        // the message kept from before, then the time row that the chat's first opening adds
        assertTrue(TestApp.text(chat.getAdapter().getView(0, null, chat)).contains("在吗"));
    }

    @Test
    public void aDateThatStartsWhileThePageIsShownJoinsTheList() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i14-dates-a", "Alice");
        // The listener service is started so that a chat arriving while the page is shown is
        // handled at once.
        TestApp.startListenerService();
        ListView menu = (ListView) main.findViewById(R.id.leftlistview);
        // Unlike AppSteps.menu, which passes null, the click passes the adapter's own view for
        // entry 0.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        TestApp.idle(300);

        assertTrue(main.currentFragment instanceof com.menu.panel.AppointmentPage);
        final AppointmentFragment dates = (AppointmentFragment) main.currentFragment.getChildFragmentManager().getFragments().get(0);
        assertEquals("我的约会", ((TextView) dates.getView().findViewById(R.id.top_title)).getText().toString());
        assertEquals("正在约会(0)", dates.nowTab.getText().toString());
        assertEquals("历史约会(0)", dates.historyTab.getText().toString());

        OtherUser bob = OtherUser.register("i14-dates-d", "Bob", "2");
        bob.online();
        bob.chat(main.getIntent().getStringExtra("uid"), "iMsg", "在吗", "none", "none", "none");
        bob.close();
        TestApp.waitFor("Bob's date listed", () -> "正在约会(1)".equals(dates.nowTab.getText().toString())
                && TestApp.text(dates.nowAdapter.getView(0, null, null)).contains("Bob"));

        // The history tab moves the pager to page 1 and sets unusedIndex to 1.
        dates.historyTab.performClick();
        assertEquals(1, ((ViewPager) dates.getView().findViewById(R.id.vPager)).getCurrentItem());
        assertEquals(1, dates.unusedIndex);
    }

    @Test
    public void aDateThatTheOtherEndsIsAnnouncedAndItsRecordOpensFromTheHistoryTillDeleted() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i20-end-a", "Alice");
        String alice = main.getIntent().getStringExtra("uid");
        TestApp.startListenerService();
        OtherUser bob = OtherUser.register("i20-end-b", "Bob", "2");
        bob.online();
        bob.chat(alice, "iMsg", "在吗", "none", "none", "none");
        bob.close();
        final AppointmentFragment dates = (AppointmentFragment) AppSteps.menu(main, 0).getChildFragmentManager().getFragments().get(0);
        TestApp.waitFor("Bob's date listed", () -> "正在约会(1)".equals(dates.nowTab.getText().toString()));

        // The end of the date arrives from the server as a chat from Bob to Alice.
        TestApp.server().xmpp().sendChat(bob.id, alice, com.evnoza.app.PushManagerTest.dateEnd(bob.id, alice, "Bob"));
        TestApp.waitFor("the end announced", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_appointment_end_tv) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bob结束了与您的约会", ((TextView) dialog.findViewById(R.id.dialog_appointment_end_tv)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The 50 ms idle lets the dismissal run before isShowing is checked.
        TestApp.idle(50);
        assertFalse(dialog.isShowing());

        // the page that stayed open has moved the date to its history
        assertEquals("正在约会(0)", dates.nowTab.getText().toString());
        assertEquals(0, dates.nowAdapter.getCount());
        assertEquals("历史约会(1)", dates.historyTab.getText().toString());
        TestApp.waitFor("Bob's name from the server", () -> TestApp.text(dates.historyAdapter.getView(0, null, null)).contains("Bob"));
        View row = dates.historyAdapter.getView(0, null, null);
        // The date starts and ends within the test, so its duration reads zero days and zero
        // hours.
        assertTrue(TestApp.text(row).contains("约会时长：0天0小时"));

        row.findViewById(R.id.appointment_histroy_ll).performClick();
        TestApp.idle(300);
        ListView record = (ListView) AppSteps.shown(main, AppointmentHistoryFragment.class).getView()
                .findViewById(R.id.appointment_histroy_data_listview);
        assertEquals(1, record.getAdapter().getCount());
        assertTrue(TestApp.text(record.getAdapter().getView(0, null, record)).contains("在吗"));

        // Back leaves the record page for the dates page, whose history row is then built again to
        // reach its close button.
        main.onBackPressed();
        TestApp.idle(300);
        dates.historyAdapter.getView(0, null, null).findViewById(R.id.appointment_histroy_ib_close).performClick();
        // Confirming the dialog drops the tab count at once; loadFromDatabase then reads the
        // stored rows again, showing that the record is gone from storage and not only from the
        // adapter.
        TestApp.dialog().findViewById(R.id.dlg_submit).performClick();
        assertEquals("历史约会(0)", dates.historyTab.getText().toString());
        dates.loadFromDatabase();
        assertEquals("the record deleted", 0, dates.historyData.size());
    }
}
