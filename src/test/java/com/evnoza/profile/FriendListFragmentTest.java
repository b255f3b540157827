/*
 * Checks the user's own profile page, reached through AppSteps.openOwnProfile: its name, wish
 * list, latest post, voice control and album. It then sets a new avatar taken with the camera and
 * cropped, and tries an upload the server refuses. The avatar tests compare the head image path
 * before and after, each read from a freshly opened profile.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.response.been.WishDetailInfo;
import com.evnoza.uitl.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Jobs 37 and 39: the own profile page, and a new avatar from the camera. */
@RunWith(com.evnoza.AppTestRunner.class)
public class FriendListFragmentTest {

    @Test
    public void showsMyWishesLatestPostVoiceAndAlbum() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-page-a", "Mei");
        String me = AppConstants.helpTypeCode;
        // Empty city and coordinate fields add the wish with no location.
        TestApp.post(TestApp.API + "Wish/add_wish", "user_id", me, "type", "1", "title", "a red bike", "city", "", "longitude", "",
                "latitude", "", "wish_money", "300");
        AppSteps.otherPost(me, "my latest post", "", "");

        FriendListFragment page = AppSteps.openOwnProfile(main);

        assertEquals("Mei", page.titleText.getText().toString());
        assertEquals(1, page.wishAdapter.getCount());
        assertEquals("a red bike", ((WishDetailInfo) page.wishes.get(0)).getTitle());
        assertEquals("my latest post", page.userExtra.getContent());
        // With no voice signature recorded, the play control is not clickable.
        assertFalse("no voice signature yet", page.playVoiceLayout.isClickable());
        page.getView().findViewById(R.id.personal_photo_bg).performClick();
        TestApp.idle(1000);
        // Tapping the photo background opens the album, whose grid here shows one cell.
        assertEquals(1, AppSteps.shown(main, PersonalPhotoFragment.class).photoGrid.getCount());
    }

    @Test
    public void changesTheAvatarWithTheCameraAndCrop() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-page-b", "Bo");
        String before = AppSteps.openOwnProfile(main).userInfo.getHeadIco();

        TestApp.takePhoto(main, R.id.personal_img);
        TestApp.waitFor("the upload", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

        String after = AppSteps.openOwnProfile(main).userInfo.getHeadIco();
        assertNotEquals(before, after);
        // The uploaded image must match, byte for byte, the cropped faceImage1.jpg the app wrote
        // to its cache directory.
        assertArrayEquals(Files.readAllBytes(new File(AppConstants.cacheDir, "faceImage1.jpg").toPath()),
                TestApp.download("http://www.appserver.example/" + after));
    }

    @Test
    public void aRefusedAvatarUploadKeepsTheAvatar() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-page-c", "Cai");
        String me = AppConstants.helpTypeCode;
        String before = AppSteps.openOwnProfile(main).userInfo.getHeadIco();

        // With "0" in place, the app uploads under an account the server does not know. The
        // finally block puts the real id back, so the profile read below and any later code use
        // the real account.
        AppConstants.helpTypeCode = "0"; // an account the server does not know refuses the upload
        try {
            TestApp.takePhoto(main, R.id.personal_img);
            TestApp.waitFor("the refusal", () -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppConstants.helpTypeCode = me;
        }
        // A refused upload leaves the head image path unchanged.
        assertEquals(before, AppSteps.openOwnProfile(main).userInfo.getHeadIco());
    }
}
