/*
 * Edits the signed-in user's own profile through its edit page. The page is opened from the own
 * profile, the name and signature are typed, the birthday is set on a wheel dialog, and the area
 * is chosen from a province list and then a city list. The profile is then saved and the same
 * values are read back from the own profile page. The pick helper finds a row of a region list by
 * its adapter item and taps it.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.model.UserInfo;

import hnz.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Job 38: editing the own profile (name, birthday, area from the province and city lists, signature). */
@RunWith(com.evnoza.AppTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void savesNameBirthdayAreaAndSignature() {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-edit-a", "Dan");
        FriendListFragment page = AppSteps.openOwnProfile(main);
        // The go1 button on the own profile page opens the edit page checked just below.
        page.getView().findViewById(R.id.go1).performClick();
        TestApp.idle(500);
        ProfileFragment edit = AppSteps.shown(main, ProfileFragment.class);
        assertEquals("Dan", edit.nickNameEdit.getText().toString());

        edit.nickNameEdit.setText("Danny");
        edit.signatureEdit.setText("likes kites");
        edit.birthdayText.performClick();
        TestApp.idle(200);
        ((WheelView) TestApp.dialog().findViewById(R.id.year)).setCurrentItem(1995 - 1913);
        ((WheelView) TestApp.dialog().findViewById(R.id.month)).setCurrentItem(6);
        ((WheelView) TestApp.dialog().findViewById(R.id.day)).setCurrentItem(14);
        // The wheels set above take zero-based indexes: year index 1995 - 1913 = 82 gives 1995 on
        // a wheel that starts at 1913, month index 6 gives July and day index 14 gives the 15th,
        // so the button shows "1995-7-15" with no zero padding.
        TestApp.dialog().findViewById(R.id.choose_sure).performClick();
        assertEquals("1995-7-15", edit.birthdayText.getText().toString());
        edit.localityButton.performClick();
        TestApp.idle(500);
        // Choosing a province leads on to the city page, and choosing a city returns to the edit
        // page with both names joined in the area button.
        pick(AppSteps.shown(main, AreaFragment.class).getView(), "浙江省");
        pick(AppSteps.shown(main, CityFragment.class).getView(), "杭州市");
        assertEquals("浙江省杭州市", edit.localityButton.getText().toString());
        edit.getView().findViewById(R.id.go1).performClick();
        TestApp.waitFor("the saved profile", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The idle after the success toast lets the app return to the own profile page that is
        // read next.
        TestApp.idle(1300);

        // The saved values are read from the user info held by the own profile page after the
        // save, not from the edit page.
        UserInfo saved = AppSteps.shown(main, FriendListFragment.class).userInfo;
        assertEquals("Danny", saved.getName());
        assertEquals("likes kites", saved.getSignature());
        assertEquals("1995-7-15", saved.getBirthday());
        assertEquals("浙江省杭州市", saved.getArea());
        assertEquals("Danny", page.titleText.getText().toString());
    }

    /** Taps the row of a region list that shows that name. */
    static void pick(android.view.View page, String name) {
        // The province and city pages both use a list with this id, so one helper serves both.
        ListView list = (ListView) page.findViewById(R.id.city_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are compared to the name, so this only matches lists whose items are
            // the shown strings.
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                TestApp.idle(500);
                return;
            }
        }
        // A name missing from the list fails the test here instead of leaving the flow stuck.
        throw new AssertionError(name + " not listed");
    }
}
