/*
 * Sets and cancels an online reminder for another user from the action sheet on that user's
 * profile. Each step is checked three ways: the sheet's label, the toast, and the server's record
 * of the member. The second test first stores three reminders directly on the server, then expects
 * a fourth to be refused for a user without VIP. profileOf opens the profile from the wish wall
 * and waits for its user info, and sheetLabel opens the sheet and reads its reminder label while
 * leaving the dialog open for the caller to tap.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 27: an online reminder for a user, set and cancelled from the profile's sheet. */
@RunWith(com.evnoza.AppTestRunner.class)
public class ReminderTest {

    private static PersonalProfileFragment profileOf(SlidingActivity main, String wish) {
        final PersonalProfileFragment profile = (PersonalProfileFragment) AppSteps.open(main, AppSteps.onWishWall(main, wish));
        // The wait for user info makes sure the sheet opened next reflects the loaded profile.
        TestApp.waitFor("the profile", 100, () -> profile.userInfo != null);
        return profile;
    }

    /** Opens the profile's sheet and returns its reminder label. */
    private static String sheetLabel(PersonalProfileFragment profile) {
        // The sheet is still open when this returns, so callers tap its reminder entry through
        // TestApp.dialog().
        profile.getView().findViewById(R.id.go1).performClick();
        return ((TextView) TestApp.dialog().findViewById(R.id.remind_online)).getText().toString();
    }

    @Test
    public void remindThenCancel() {
        OtherUser bob = OtherUser.register("i13-rem-bob", "Bob", "1");
        bob.makeWish("climb a tree");
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-rem-a", "Ann");
        PersonalProfileFragment profile = profileOf(main, "climb a tree");

        assertEquals("上线通知", sheetLabel(profile));
        // The same sheet entry sets the reminder when none is set and cancels it otherwise, and
        // the label after each step shows which state it is in.
        TestApp.dialog().findViewById(R.id.online_remind).performClick();
        TestApp.waitFor("the reminder set", 100, () -> "设置上线提醒成功".equals(AppSteps.toast()));
        // Bob's record, fetched with AppConstants.helpTypeCode as user_id, must carry remind 1
        // after setting; after the cancel below it must carry remind 0.
        String seen = TestApp.post(TestApp.API + "User/find_member", "user_id", AppConstants.helpTypeCode, "id", bob.id);
        assertTrue(seen, seen.contains("\"remind\":1"));

        assertEquals("取消上线提醒", sheetLabel(profile));
        TestApp.dialog().findViewById(R.id.online_remind).performClick();
        TestApp.waitFor("the reminder cancelled", 100, () -> "已取消上线提醒".equals(AppSteps.toast()));
        assertEquals("上线通知", sheetLabel(profile));
        seen = TestApp.post(TestApp.API + "User/find_member", "user_id", AppConstants.helpTypeCode, "id", bob.id);
        assertTrue(seen, seen.contains("\"remind\":0"));
    }

    @Test
    public void withoutVipOnlyThreeRemindersAreAllowed() {
        OtherUser.register("i13-rem-cid", "Cid", "1").makeWish("jump a fence");
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-rem-b", "Bea");
        // three reminders set earlier
        for (int i = 0; i < 3; i++) {
            // Each pass registers a new user and stores a reminder on it through
            // Props/notice_person, with helpTypeCode as uid, so the app starts with three
            // reminders already used.
            OtherUser other = OtherUser.register("i13-rem-o" + i, "Other" + i, "2");
            TestApp.post(TestApp.API + "Props/notice_person", "uid", AppConstants.helpTypeCode, "aid", other.id);
        }
        PersonalProfileFragment profile = profileOf(main, "jump a fence");
        // The label is not used here; the call only opens the sheet.
        sheetLabel(profile);
        TestApp.dialog().findViewById(R.id.online_remind).performClick();
        TestApp.waitFor("the refusal", 100, () -> "上线提醒次数已用完".equals(AppSteps.toast()));
        // After the refusal the label still offers to set a reminder, so nothing was stored.
        assertEquals("上线通知", sheetLabel(profile));
    }
}
