/*
 * Drives the own-profile photo album. Gallery picks are added to the grid, which keeps its add
 * button at position 0. The upload service the album starts is run by hand, and the test waits
 * until the album is listed back with server ids. A photo opened from the grid can be set as
 * avatar or as background through its go-button dialog. When the photo has no server id yet,
 * setting it as background uploads the file itself, and the profile's background must match the
 * cached photo.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.model.PhotoAlbumList;
import com.evnoza.photoservice.UpLoadService;
import com.evnoza.uitl.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Job 41: the photo album, its upload service, and a photo set as avatar or as background. */
@RunWith(com.evnoza.AppTestRunner.class)
public class PersonalPhotoFragmentTest {

    @Test
    public void addsPhotosAndSetsOneAsAvatarAndAsBackground() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-album-a", "Gus");
        PersonalPhotoFragment album = openAlbum(main);
        // The add button is a grid cell of its own, so an empty album counts 1.
        assertEquals("only the add button", 1, album.photoGrid.getCount());

        pickFromGallery(main, album, picture(main, "red", 0xffcc0000), picture(main, "green", 0xff00aa00),
                picture(main, "blue", 0xff0000cc));
        // Three picked photos plus the add button make 4 cells.
        assertEquals("three photos waiting", 4, album.photoGrid.getCount());
        // Nothing reaches the server until this runs, since the service is only started, not run,
        // under the test runner.
        runUploads(main);
        // A non-null id on the first album shows the list was reloaded from the server, not just
        // the local picks.
        TestApp.waitFor("the album listed again", () -> album.albums.size() == 3 && ((PhotoAlbumList) album.albums.get(0)).getId() != null);
        String first = ((PhotoAlbumList) album.albums.get(0)).getPhotoPath();
        for (int i = 1; i < 3; i++) {
            byte[] other = TestApp.download("http://www.appserver.example/"
                    + ((PhotoAlbumList) album.albums.get(i)).getPhotoPath());
            // The three pictures differ in colour, so equal downloads would mean one photo was
            // uploaded for all.
            assertFalse("each upload sent its own photo",
                    Arrays.equals(TestApp.download("http://www.appserver.example/" + first), other));
        }

        // Position 1 is the first photo, as position 0 is the add button; it is the one whose path
        // is checked below.
        PhotoGalleryFragment photo = openPhoto(main, album.photoGrid, 1);
        photo.getView().findViewById(R.id.go).performClick();
        TestApp.dialog().findViewById(R.id.set_head).performClick();
        TestApp.waitFor("the avatar set", () -> "已设为头像".equals(ShadowToast.getTextOfLatestToast()));
        // The go button opens the dialog again, once for the avatar and once for the background.
        photo.getView().findViewById(R.id.go).performClick();
        TestApp.dialog().findViewById(R.id.set_bg).performClick();
        TestApp.waitFor("the background set", () -> "已设为背景".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.idle(1000);

        FriendListFragment page = AppSteps.shown(main, FriendListFragment.class);
        assertEquals(first, page.userInfo.getHeadIco());
        // Both the avatar and the background point at the same stored photo path.
        assertEquals(first, page.userInfo.getHeadBac());
    }

    @Test
    public void setsAPhotoNotYetUploadedAsBackground() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-album-b", "Hal");
        PersonalPhotoFragment album = openAlbum(main);
        pickFromGallery(main, album, picture(main, "blue", 0xff0000cc));

        PhotoGalleryFragment photo = openPhoto(main, album.photoGrid, 1);
        // A null id marks a photo still only on the device, which takes the upload path when set
        // as background.
        assertNull("still on the device", ((PhotoAlbumList) photo.photoList.get(0)).getId());
        photo.getView().findViewById(R.id.go).performClick();
        TestApp.dialog().findViewById(R.id.set_bg).performClick();
        TestApp.waitFor("the background uploaded", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

        photo.getView().findViewById(R.id.back).performClick();
        TestApp.idle(300);
        // Leaves the photo and then the album, so the own profile is opened afresh and shows the
        // new background.
        album.getView().findViewById(R.id.back).performClick();
        TestApp.idle(300);
        String background = AppSteps.openOwnProfile(main).userInfo.getHeadBac();
        assertNotNull(background);
        // The app's cached copy, photoImg1.jpg, must equal the uploaded background byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(AppConstants.cacheDir, "photoImg1.jpg").toPath()),
                TestApp.download("http://www.appserver.example/" + background));
    }

    private static PersonalPhotoFragment openAlbum(SlidingActivity main) {
        AppSteps.openOwnProfile(main).getView().findViewById(R.id.personal_photo_bg).performClick();
        TestApp.idle(1000);
        return AppSteps.shown(main, PersonalPhotoFragment.class);
    }

    /** The add button, "gallery", and the pictures ticked on the picker. */
    private static void pickFromGallery(SlidingActivity main, PersonalPhotoFragment album, String... paths) {
        // Child 0 is the add button, which opens the source dialog.
        album.photoGrid.performItemClick(album.photoGrid.getChildAt(0), 0, 0);
        TestApp.dialog().findViewById(R.id.openglry).performClick();
        Intent picked = new Intent();
        // The picker's result carries the ticked paths as a string list under "data".
        picked.putExtra("data", new ArrayList<String>(Arrays.asList(paths)));
        TestApp.answer(main, Activity.RESULT_OK, picked);
        TestApp.idle(200);
    }

    /** Runs the upload service the album started, as the system would. */
    private static void runUploads(SlidingActivity main) {
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), service.getComponent().getClassName());
        // Builds the service from the started intent and starts it with flags 0 and start id 1.
        Robolectric.buildService(UpLoadService.class, service).create().startCommand(0, 1);
    }

    private static PhotoGalleryFragment openPhoto(SlidingActivity main, GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        TestApp.idle(500);
        return AppSteps.shown(main, PhotoGalleryFragment.class);
    }

    /** A picture in the device's gallery. */
    private static String picture(Activity activity, String name, int colour) throws Exception {
        // Each picture is an 80 by 60 JPEG filled with one colour, so pictures of different
        // colours give different files.
        File file = new File(activity.getExternalFilesDir(null), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }
}
