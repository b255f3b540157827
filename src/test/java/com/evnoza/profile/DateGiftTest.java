/*
 * Sends a gift with a message from another user's profile and checks what follows, with the gift
 * picker added by hand through datePicker. Both tests register a user with a wish, sign in, credit
 * 100 gold through the pay API and open the wisher's profile from the wish wall. With a message,
 * the date chat opens, Bob's client gets the message and a rating request tied to the date id, and
 * the balance drops to 0. Without one, the dialog stays open and the 100 remains.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 30: a gift with a message that opens a date chat. The chat profile's gift layout, which opens the gift
 * picker for such a gift, is absent from the tree; the test opens the picker as that layout's button
 * (OpenSubpageListener) does, and the rest runs through the app.
 */
@RunWith(com.evnoza.AppTestRunner.class)
public class DateGiftTest {

    private static ChooseGiftFragment datePicker(SlidingActivity main, PersonalProfileFragment profile) {
        // Index 0, the profile's container id and the target uid tie the picker to this profile,
        // so the chosen gift comes back to it.
        Bundle args = new Bundle();
        args.putInt("index", 0);
        args.putInt("viewId", profile.viewId);
        args.putString("uid", profile.targetUid);
        final ChooseGiftFragment picker = new ChooseGiftFragment();
        picker.setArguments(args);
        // Added over the profile's container with a back-stack entry, so leaving the picker
        // returns to the profile.
        profile.getFragmentManager().beginTransaction().add(profile.viewId, picker, AppConstants.typeCode2).addToBackStack(null).commit();
        // Kept in the current fragment's fragments list as well, beside the pages the app itself
        // added.
        main.currentFragment.fragments.add(picker);
        // The picker is ready once its user profile has loaded and the gold balance text is
        // filled.
        TestApp.waitFor("the gift picker", 100, () -> picker.userProfile != null && picker.goldBalanceView.getText().length() > 0);
        return picker;
    }

    @Test
    public void aGiftWithAMessageOpensTheDateChat() throws Exception {
        OtherUser bob = OtherUser.register("i13-date-bob", "Bob", "1");
        bob.makeWish("watch the stars");
        XMPPConnection bobsPhone = bob.online();
        // The collector is made before anything is sent, so no message to Bob is missed.
        PacketCollector bobsMessages = bobsPhone.createPacketCollector(new PacketTypeFilter(Message.class));
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-date-a", "Ann");
        // Credits 100 gold for 1 money, the coffee's price, so a sent gift leaves a balance of 0.
        TestApp.post(TestApp.API + "Pay/add_pay_data", "user_id", AppConstants.helpTypeCode, "money", "1", "gold", "100", "type", "1");
        final PersonalProfileFragment profile = (PersonalProfileFragment) AppSteps.open(main, AppSteps.onWishWall(main, "watch the stars"));
        TestApp.waitFor("the profile", 100, () -> profile.userInfo != null);

        ChooseGiftFragment picker = datePicker(main, profile);
        ((android.widget.GridView) picker.getView().findViewById(R.id.gift_grid)).performItemClick(null, 2, 2);
        TestApp.pass(300);
        // back on the profile, its gift dialog holds the coffee (100)
        assertEquals("咖啡", ((android.widget.TextView) TestApp.dialog().findViewById(R.id.gift_name)).getText().toString());
        ((EditText) TestApp.dialog().findViewById(R.id.leave_message_edit)).setText("coffee tonight?");
        TestApp.dialog().findViewById(R.id.give_away).performClick();

        // The date chat ends up on top, and its arguments carry the date id and the message.
        TestApp.waitFor("the date chat", 100, () -> AppSteps.top(main) instanceof ChatMessageFragment);
        String date = ((ChatMessageFragment) AppSteps.top(main)).getArguments().getString("appointmentID");
        assertEquals("coffee tonight?", ((ChatMessageFragment) AppSteps.top(main)).getArguments().getString("giftMessage"));
        // Bob gets the message and, for the gift record that is the date's id, the request to rate it
        assertTrue(OtherUser.received(bobsMessages, "coffee tonight?").contains("\"iMsg\""));
        // The rating request names the gift record, and its id equals the date id from the chat's
        // arguments.
        JSONObject rate = new JSONObject(OtherUser.received(bobsMessages, "iAppraiseEvent")).getJSONObject("msgDic");
        assertEquals(date, rate.getString("sendGiftRecordId"));
        assertEquals("Ann", rate.getString("iNickName"));
        // A balance of 0 shows the 100 gold was charged.
        assertTrue(TestApp.post(TestApp.API + "Pay/get_user_balance_point", "user_id", AppConstants.helpTypeCode)
                .contains("\"balance\":\"0\""));
        bobsPhone.disconnect();
    }

    @Test
    public void aGiftWithoutAMessageIsNotSent() {
        OtherUser.register("i13-date-cid", "Cid", "1").makeWish("walk the dog");
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-date-b", "Bea");
        TestApp.post(TestApp.API + "Pay/add_pay_data", "user_id", AppConstants.helpTypeCode, "money", "1", "gold", "100", "type", "1");
        final PersonalProfileFragment profile = (PersonalProfileFragment) AppSteps.open(main, AppSteps.onWishWall(main, "walk the dog"));
        TestApp.waitFor("the profile", 100, () -> profile.userInfo != null);
        ChooseGiftFragment picker = datePicker(main, profile);
        ((android.widget.GridView) picker.getView().findViewById(R.id.gift_grid)).performItemClick(null, 0, 0);
        TestApp.pass(300);
        TestApp.dialog().findViewById(R.id.give_away).performClick();
        // The send is refused before any charge: a toast asks for a message, the dialog stays, and
        // the balance is still 100.
        assertEquals("您还未输入留言", AppSteps.toast());
        assertTrue(TestApp.dialog().isShowing());
        assertTrue(TestApp.post(TestApp.API + "Pay/get_user_balance_point", "user_id", AppConstants.helpTypeCode)
                .contains("\"balance\":\"100\""));
    }
}
