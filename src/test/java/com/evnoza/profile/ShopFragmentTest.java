/*
 * Checks the shop's "my props" tab. A VIP user sees the VIP prop page with the remaining alert
 * quota, the VIP expiry date and the fan who set an online alert on them, and sees the same fan on
 * the online-alert page. A plain user has no VIP row and a smaller quota. The server state is
 * written directly: a notice_person form post for the alert and grantVip on the test server. The
 * helpers open the tab, tap list rows by their text, and poll views until the expected text
 * appears.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.AppTestRunner;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Job 50: the shop, the VIP prop and who set online alerts on me. */
@RunWith(AppTestRunner.class)
public class ShopFragmentTest {

    @Test
    public void myVipAndOnlineAlertPagesListWhoWatchesForMe() {
        // the fan is registered on the server: a second start of the app would go straight on as the stored user
        String fan = OtherUser.register("i16-shop-fan", "Fanny", "2").id;
        Activity main = TestApp.signIn("i16-shop-vip", "Vippy");
        // Unlike ReminderTest, uid here is the fan and aid is AppConstants.helpTypeCode, so the
        // fan shows up in the signed-in user's lists of watchers.
        Map<String, String> alert = new HashMap<String, String>();
        alert.put("uid", fan);
        alert.put("aid", AppConstants.helpTypeCode);
        CommonUtils.postForm("http://www.appserver.example/app.php/Props/notice_person", alert);
        // The expiry is in seconds, now plus 30 days of 86400 seconds each: a current time of
        // 1,000,000,000 s gives 1,002,592,000 s. It is multiplied by 1000 again when it is
        // formatted as a date below.
        long overTime = System.currentTimeMillis() / 1000 + 30 * 86400;
        // Level 2 is granted here, which is why the VIP row looked for is "VIP特权2".
        TestApp.server().http().grantVip(AppConstants.helpTypeCode, 2, overTime);

        View myProps = openMyProps(main);
        tapRow(myProps, "VIP特权2");
        // The VIP user's quota reads 13 still free, while the plain user in the other test gets 3.
        waitForText(main, R.id.vip_remind_take_count, "你已订阅0人，还可以订阅13人");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(overTime * 1000)),
                ((TextView) main.findViewById(R.id.vip_over_time)).getText().toString());
        waitForRow(main, R.id.vip_remind_list, "Fanny");

        ((SlidingActivity) main).handleBack();
        // The idle lets the VIP page close before the next row is tapped on the same props page.
        TestApp.idle(300);
        tapRow(myProps, "上线提醒");
        waitForText(main, R.id.remind_take_count, "你已订阅0人，还可以订阅13人");
        waitForRow(main, R.id.remind_list, "Fanny");
    }

    @Test
    public void aUserWithoutVipOwnsOnlyTheOnlineAlerts() {
        Activity main = TestApp.signIn("i16-shop-plain", "Plain");
        View myProps = openMyProps(main);
        assertNull(TestApp.findText(myProps, "VIP特权1"));
        tapRow(myProps, "上线提醒");
        waitForText(main, R.id.remind_take_count, "你已订阅0人，还可以订阅3人");
    }

    /** Opens "shop" from the menu and its "我的道具" (my props) tab; the tab's page, once the own props have arrived. */
    private static View openMyProps(Activity main) {
        ((ListView) main.findViewById(R.id.leftlistview)).performItemClick(null, 6, 6);
        // The click above takes position 6 of the left menu as the shop entry; the idle lets the
        // shop open before its tab is tapped.
        TestApp.idle(300);
        TestApp.clickText(main.findViewById(R.id.shop_frames), "我的道具");
        ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
        // The current page is found through the adapter's pages list at the pager's current item,
        // not through the pager's child views.
        final View page = (View) ((GuidePagerAdapter) pager.getAdapter()).pages.get(pager.getCurrentItem());
        // The online-alert row is present for both VIP and plain users, so its appearance shows
        // that the own props have loaded.
        TestApp.waitFor("my props", () -> TestApp.findText(page, "上线提醒") != null);
        return page;
    }

    /** Taps the row of the list that shows the text, as a finger would. */
    private static void tapRow(View list, String text) {
        View row = TestApp.findText(list, text);
        // The position is derived from the row view itself, so performItemClick gets a matching
        // view, position and id.
        int position = ((ListView) list).getPositionForView(row);
        ((ListView) list).performItemClick(row, position, position);
    }

    private static void waitForRow(final Activity main, final int list, final String text) {
        // The list is looked up again on every poll instead of being held from before it appeared.
        TestApp.waitFor(text + " in the list", () -> TestApp.findText(main.findViewById(list), text) != null);
    }

    private static void waitForText(final Activity main, final int id, final String text) {
        // The view is found again on every poll, and the wait lasts until its text equals the
        // expected string exactly.
        TestApp.waitFor(text, () -> text.equals(((TextView) main.findViewById(id)).getText().toString()));
    }
}
