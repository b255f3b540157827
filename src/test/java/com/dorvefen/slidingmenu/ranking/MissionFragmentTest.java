/*
 * Signs in users, opens the missions list from the left menu and presses a mission row's reward
 * button. It checks the progress bar, the toasts and the point balance read straight from the
 * server. The finished case first uploads one album photo so the album mission can be claimed, and
 * a second claim must not pay again. The unfinished case claims a mission with no progress and
 * expects the balance unchanged. Rows are found by their title text, and waitFor polls until the
 * expected button label appears.
 */
package com.dorvefen.slidingmenu.ranking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evnoza.AppTestRunner;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.photoservice.UpLoadService;
import com.evnoza.uitl.AppConstants;
import com.evnoza.uitl.CommonUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Job 51: the missions page, a mission's progress and claiming its reward. */
@RunWith(AppTestRunner.class)
public class MissionFragmentTest {

    @Test
    public void aFinishedMissionShowsItsProgressAndPaysItsRewardOnce() throws Exception {
        Activity main = TestApp.signIn("i16-mission-done", "Missy");
        // The photo is uploaded before the balance is read and the missions are opened, so the
        // list loads with the mission already done.
        addAlbumPhoto(main);
        int before = balance();
        final ExpandableListView missions = openMissions(main);
        waitForButton(missions, "完善相册", "领取");

        View album = row(missions, "完善相册");
        // Clicking the row expands it to show the progress bar: one photo out of a target of five.
        missions.performItemClick(album, missions.getPositionForView(album), 0);
        TestApp.waitFor("the album mission's progress", () -> ((ProgressBar) missions.findViewById(R.id.missionbrog)).getProgress() == 1);
        assertEquals(5, ((ProgressBar) missions.findViewById(R.id.missionbrog)).getMax());

        row(missions, "完善相册").findViewById(R.id.getrewardimage).performClick();
        assertEquals("奖励领取成功", ShadowToast.getTextOfLatestToast());
        waitForButton(missions, "完善相册", "已领取");
        // A successful claim pays 20 points.
        assertEquals(before + 20, balance());

        row(missions, "完善相册").findViewById(R.id.getrewardimage).performClick();
        assertEquals("已经领取过了", ShadowToast.getTextOfLatestToast());
        // Idles 500 ms so that a late payment from the refused claim would reach the server before
        // the balance is read again.
        TestApp.idle(500);
        assertEquals(before + 20, balance());
    }

    @Test
    public void aMissionNotDoneCannotBeClaimed() throws Exception {
        Activity main = TestApp.signIn("i16-mission-new", "Newbie");
        int before = balance();
        ExpandableListView missions = openMissions(main);
        waitForButton(missions, "上传五张照片", "未完成");

        row(missions, "上传五张照片").findViewById(R.id.getrewardimage).performClick();

        assertEquals("任务未完成，不能领取", ShadowToast.getTextOfLatestToast());
        TestApp.idle(500);
        assertEquals(before, balance());
    }

    /** Opens "missions" from the menu. */
    private static ExpandableListView openMissions(Activity main) {
        ((ListView) main.findViewById(R.id.leftlistview)).performItemClick(null, 5, 5);
        TestApp.idle(300);
        return (ExpandableListView) main.findViewById(R.id.mission_list);
    }

    /** The row of the mission with the given title. */
    private static View row(ExpandableListView missions, String title) {
        // findText returns the title's TextView, and its parent is taken as the mission's row.
        return (View) TestApp.findText(missions, title).getParent();
    }

    private static void waitForButton(final ExpandableListView missions, final String title, final String button) {
        // Each poll calls row again, so the row is found afresh after the list redraws.
        TestApp.waitFor(title + ": " + button, () -> TestApp.findText(row(missions, title), button) != null);
    }

    /** One photo in the album, uploaded as the app's album page uploads it. */
    private static void addAlbumPhoto(Activity main) throws Exception {
        File photo = new File(main.getCacheDir(), "album.jpg");
        TestApp.writePicture(photo);
        Map<String, String> fields = new HashMap<String, String>();
        // AppConstants.helpTypeCode is sent as the user id, as in balance below.
        fields.put("id", AppConstants.helpTypeCode);
        // The upload key is the MD5 of the photo's path.
        fields.put("key", UpLoadService.md5(photo.getPath()));
        // The upload must report 0.
        assertEquals(0, UpLoadService.uploadPhoto(fields, photo.getPath(), "https://www.photoapp.example/app.php/User/add_albums_key"));
    }

    private static int balance() throws Exception {
        String reply = CommonUtils.postForm("http://www.appserver.example/app.php/Pay/get_user_balance_point",
                Collections.singletonMap("user_id", AppConstants.helpTypeCode));
        // The reply is a JSON array, and the balance is the "balance" field of its third object.
        return new JSONArray(reply).getJSONObject(2).getInt("balance");
    }
}
