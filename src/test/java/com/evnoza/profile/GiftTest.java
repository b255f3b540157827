/*
 * Checks sending gifts from another user's profile, reached from his wish on the wall. It covers
 * the gold balance shown before and after each gift, the message and square notice the receiver
 * gets, his points, the top-up offer when the balance is too low, and that nothing moves without a
 * network. giftsFor opens the gift page and waits until its balance is shown. pick taps a grid
 * position and returns the price line of the dialog that opens. Gold is first credited through
 * Pay/add_pay_data, so each test starts from a known balance.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 29: sending gifts from a profile; the balance, the notices, and a top-up offered when short. */
@RunWith(com.evnoza.AppTestRunner.class)
public class GiftTest {

    /**
     * The gift button is tapped only after the profile's user info has loaded. The method returns
     * once the balance text is non-empty, so callers can read it at once.
     */
    private static ChooseGiftFragment giftsFor(SlidingActivity main, String wish) {
        final PersonalProfileFragment profile = (PersonalProfileFragment) AppSteps.open(main, AppSteps.onWishWall(main, wish));
        TestApp.waitFor("the profile", 100, () -> profile.userInfo != null);
        final ChooseGiftFragment gifts = (ChooseGiftFragment) AppSteps.open(main, profile.getView().findViewById(R.id.give_gifts));
        TestApp.waitFor("the balance", 100, () -> gifts.userProfile != null && gifts.goldBalanceView.getText().length() > 0);
        return gifts;
    }

    /** Taps the gift in the grid and returns its dialog's price line. */
    private static String pick(ChooseGiftFragment gifts, int gift) {
        android.widget.GridView grid = (android.widget.GridView) gifts.getView().findViewById(R.id.gift_grid);
        // The position is the gift's index in the grid; no row view is passed.
        grid.performItemClick(null, gift, gift);
        return ((TextView) TestApp.dialog().findViewById(R.id.choose_gift_price)).getText().toString();
    }

    @Test
    public void giftsUntilTheGoldRunsShort() {
        OtherUser bob = OtherUser.register("i13-gift-bob", "Bob", "1");
        bob.makeWish("see the sea");
        XMPPConnection bobsPhone = bob.online();
        PacketCollector bobsMessages = bobsPhone.createPacketCollector(new PacketTypeFilter(Message.class));
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-gift-a", "Ann");
        // This credit gives 5600 gold, the balance the page must show below.
        TestApp.post(TestApp.API + "Pay/add_pay_data", "user_id", AppConstants.helpTypeCode, "money", "56", "gold", "5600", "type", "1");
        final ChooseGiftFragment gifts = giftsFor(main, "see the sea");
        assertEquals("5600", gifts.goldBalanceView.getText().toString());

        // the yacht (5000): the new balance, Bob's notice, and the square told of a big gift
        assertEquals("5000金币", pick(gifts, 7));
        TestApp.dialog().findViewById(R.id.give_gift_button).performClick();
        // 5600 minus the 5000 yacht leaves 600.
        TestApp.waitFor("the gift sent", 100, () -> "600".equals(gifts.goldBalanceView.getText().toString()));
        assertEquals("礼物已派送，Ta正在签收…", AppSteps.toast());
        OtherUser.received(bobsMessages, "送给你一份礼物：游艇");
        // The square's notice is read for Bob's id from the syshistory plugin on port 9090.
        TestApp.waitFor("the square's notice", 100, () -> TestApp.post("http://www.appserver.example:9090/plugins/syshistory/syshistory",
                "userId", bob.id).contains("Ann 送给 Bob 游艇（5000金币）"));
        // Bob's points rise by the 5000 the gift cost.
        assertTrue(TestApp.post(TestApp.API + "Pay/get_user_balance_point", "user_id", bob.id).contains("\"point\":\"5000\""));

        // the perfume (500), then the ring (1000) is more than is left: a top-up is offered
        pick(gifts, 4);
        TestApp.dialog().findViewById(R.id.give_gift_button).performClick();
        // 600 minus the 500 perfume leaves 100.
        TestApp.waitFor("the second gift", 100, () -> "100".equals(gifts.goldBalanceView.getText().toString()));
        pick(gifts, 5);
        TestApp.dialog().findViewById(R.id.give_gift_button).performClick();
        // The ring costs 1000 with only 100 left, so the dialog names the 900 still missing and
        // offers a top-up.
        assertEquals("亲，当前余额100金币，还差900金币即可送出礼物，是否充值？",
                ((TextView) TestApp.dialog().findViewById(R.id.dlg_content)).getText().toString());
        TestApp.dialog().findViewById(R.id.dlg_submit).performClick();
        TestApp.pass(300);
        // Accepting the offer opens the gold page on top.
        assertTrue(AppSteps.top(main) instanceof GoldCoinsFragment);
        bobsPhone.disconnect();
    }

    @Test
    public void withoutNetworkTheGiftIsNotSent() {
        OtherUser cid = OtherUser.register("i13-gift-cid", "Cid", "1");
        cid.makeWish("hear a bird");
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-gift-b", "Bea");
        TestApp.post(TestApp.API + "Pay/add_pay_data", "user_id", AppConstants.helpTypeCode, "money", "1", "gold", "100", "type", "1");
        final ChooseGiftFragment gifts = giftsFor(main, "hear a bird");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        pick(gifts, 0);
        TestApp.dialog().findViewById(R.id.give_gift_button).performClick();
        TestApp.waitFor("the toast", 100, () -> "网络不好，请稍后再试！".equals(AppSteps.toast()));
        // The balance stays at the 100 credited, and Cid gets no points.
        assertEquals("100", gifts.goldBalanceView.getText().toString());
        assertTrue(TestApp.post(TestApp.API + "Pay/get_user_balance_point", "user_id", cid.id).contains("\"point\":\"0\""));
    }
}
