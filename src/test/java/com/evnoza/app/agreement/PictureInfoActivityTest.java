/*
 * Walks from the message board to another user's profile and chat, then takes a picture through
 * the camera and crop helpers and opens it in PictureInfoActivity. There the test checks zooming
 * and saving. The zoom is driven by hand-built two-pointer MotionEvents, which event creates and
 * pinchOut sends in order. Saving is checked through the toast, exactly one non-empty file under
 * external storage, and a media-scanner intent as the last broadcast sent.
 */
package com.evnoza.app.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.profile.AppSteps;
import com.evnoza.profile.ChatMessageFragment;
import com.evnoza.profile.PersonalProfileFragment;

import hnz.wheel.widget.PullDownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 47: a picture of a chat, viewed, zoomed with two fingers and saved to the device. */
@RunWith(com.evnoza.AppTestRunner.class)
public class PictureInfoActivityTest {

    @Test
    public void viewsZoomsAndSavesAChatPicture() throws Exception {
        // The poster is placed 0.01 degrees of latitude away from the position that boardAt gives
        // the signed-in user.
        AppSteps.poster("i15-picture-other", "Wu", "46.01", "100.00", "say hi");
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-picture-a", "Xi");
        View board = AppSteps.boardAt(main, "46.00", "100.00").getView();
        ((PullDownListView) board.findViewById(R.id.sreach_list)).listView.getChildAt(1).findViewById(R.id.message_head_img).performClick();
        TestApp.idle(1500);
        AppSteps.shown(main, PersonalProfileFragment.class).getView().findViewById(R.id.send_message).performClick();
        TestApp.idle(1500);
        View chat = AppSteps.shown(main, ChatMessageFragment.class).getView();
        chat.findViewById(R.id.chat_menu_camera).performClick();
        TestApp.camera(main, null);
        TestApp.crop(main);
        ListView lines = (ListView) chat.findViewById(R.id.xmppchat_listview);
        // The last adapter row is the picture just sent; getView builds that row so its picture
        // view can be clicked.
        lines.getAdapter().getView(lines.getAdapter().getCount() - 1, null, lines).findViewById(R.id.chat_item_picture).performClick();
        PictureInfoActivity viewer = (PictureInfoActivity) TestApp.next(main);

        // The zoomable view is the first child of the first child of picture_info_linear, and its
        // width before the pinch is the baseline.
        View zoom = ((ViewGroup) ((ViewGroup) viewer.findViewById(R.id.picture_info_linear)).getChildAt(0)).getChildAt(0);
        int width = zoom.getWidth();
        pinchOut(zoom);
        assertTrue(zoom.getWidth() + " after " + width, zoom.getWidth() > width);

        viewer.findViewById(R.id.record_title_ok).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "hnz/meteorShower/images").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The scan request is taken as the last broadcast the application sent.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    /** Two fingers put on the picture and moved apart. */
    private static void pinchOut(View view) {
        // Every event uses this one time t as both its down time and its event time.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 160, 0));
        // The second pointer goes down at index 1, shifted into the action by
        // ACTION_POINTER_INDEX_SHIFT; event places it 40 pixels below the first finger.
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 40));
        // The gap takes the values 80, 120, 160 and 200, so four moves spread the fingers from 40
        // to 200 pixels apart.
        for (int gap = 80; gap <= 200; gap += 40) {
            view.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, 160, gap));
        }
        // Lifting the second pointer ends the gesture; no ACTION_UP for the first finger is sent.
        view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 200));
    }

    /** One finger at (100, y), and a second one gap pixels below it when gap is above 0. */
    private static MotionEvent event(long downTime, int action, float y, float gap) {
        // A gap of 0, as in the ACTION_DOWN, gives one pointer; a positive gap gives two, with
        // pointer i at y + i*gap, so y 160 and gap 80 put the fingers at 160 and 240.
        int fingers = gap > 0 ? 2 : 1;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100;
            coords[i].y = y + i * gap;
        }
        // After the pointers, obtain gets metaState 0, buttonState 0, x and y precision 1, and
        // deviceId, edgeFlags, source and flags all 0.
        return MotionEvent.obtain(downTime, downTime, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
