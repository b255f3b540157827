/*
 * Drives photo verification from a signed-in user's own profile. It opens the edit page and then
 * the verification page, checks the starting state, taps the request button and answers the camera
 * with an empty result intent. It then waits for the submission toast, and reopens the page to
 * check that status 2 is what comes back.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Job 42: photo verification, asked for with a selfie from the camera, then pending. */
@RunWith(com.evnoza.AppTestRunner.class)
public class AuthFragmentTest {

    @Test
    public void sendsASelfieAndShowsTheRequestPending() {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-auth-a", "Ida");
        AppSteps.openOwnProfile(main).getView().findViewById(R.id.go1).performClick();
        TestApp.idle(500);
        View edit = AppSteps.shown(main, ProfileFragment.class).getView();
        AuthFragment auth = openAuth(main, edit);
        assertEquals("我要认证", auth.headImgButton.getText().toString());
        // Status 3 is asserted alongside the button label that offers to start verification,
        // before any request has been made.
        assertEquals(3, auth.authStatus);

        auth.headImgButton.performClick();
        TestApp.camera(main, new android.content.Intent());
        TestApp.waitFor("the request sent", () -> "认证申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("重新认证", auth.headImgButton.getText().toString());

        auth.getView().findViewById(R.id.back).performClick();
        TestApp.idle(300);
        // openAuth returns whichever AuthFragment is shown after the tap, so this reads the page
        // opened again rather than the earlier instance.
        AuthFragment again = openAuth(main, edit);
        assertEquals("pending", 2, again.authStatus);
    }

    private static AuthFragment openAuth(SlidingActivity main, View edit) {
        edit.findViewById(R.id.auth_button).performClick();
        TestApp.idle(1500);
        return AppSteps.shown(main, AuthFragment.class);
    }
}
