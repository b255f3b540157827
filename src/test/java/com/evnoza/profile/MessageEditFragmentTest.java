/*
 * Drives the message-board editor, which the board's go1 button opens. Text, a picture face token
 * and a cropped camera photo are entered, and the post is sent with go1. The tests then check the
 * toasts and the board's first item. Text alone or a photo alone is refused. A post from an
 * account id the server does not know is refused, and the editor stays open. myPosts asks the
 * backend for the account's posts, so an empty list proves nothing was stored.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.style.ImageSpan;
import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.model.UserExtra;
import com.evnoza.uitl.AppConstants;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job 43: a post to the message board with text, an emoji, a photo and the QQ share. */
@RunWith(com.evnoza.AppTestRunner.class)
public class MessageEditFragmentTest {

    @Test
    public void postsTextEmojiAndPhotoAndSharesToQq() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-post-a", "Jin");
        // Fixes the location, so the post's latitude can be checked as "31.25" afterwards.
        AppSteps.locate(main, "31.25", "121.45", "上海市");
        MessageBoardFragment board = AppSteps.openBoard(main);
        MessageEditFragment edit = openEditor(main, board);

        // The trailing space keeps the inserted face token apart, giving "sunny day [smile]".
        edit.inputEdit.setText("sunny day ");
        edit.faceSwitchButton.performClick();
        assertEquals(View.VISIBLE, edit.faceLayout.getVisibility());
        TestApp.clickText(edit.faceLayout, "[smile]");
        assertEquals("sunny day [smile]", edit.inputEdit.getText().toString());
        ImageSpan[] smiley = edit.inputEdit.getText().getSpans(0, edit.inputEdit.length(), ImageSpan.class);
        // The face is inserted both as its text token and as exactly one ImageSpan, whose drawable
        // must have a nonzero width.
        assertTrue("the smiley drawn", smiley.length == 1 && smiley[0].getDrawable().getIntrinsicWidth() > 0);
        addPhoto(main, edit);
        edit.qqShareButton.performClick();
        assertTrue(edit.qqShared);
        edit.getView().findViewById(R.id.go1).performClick();
        TestApp.waitFor("the post", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Gives the share toast and the return to the board time to follow the upload toast.
        TestApp.idle(1000);

        // showedToast searches every toast shown, since the latest one is the upload's.
        assertTrue(ShadowToast.showedToast("分享成功"));
        assertSame("back on the board", board, AppSteps.shown(main, MessageBoardFragment.class));
        // The newest post is at index 0.
        UserExtra post = (UserExtra) board.items.get(0);
        assertEquals("sunny day [smile]", post.getContent());
        assertEquals(AppConstants.helpTypeCode, post.getUserId());
        assertEquals("31.25", post.getLatitude());
        // The server's copy of the picture must equal, byte for byte, the cropped photo left on
        // the device.
        assertArrayEquals(Files.readAllBytes(new File(edit.photoPath).toPath()),
                TestApp.download("http://www.appserver.example/" + post.getPicture()));
    }

    @Test
    public void aPostWantsTextAndAPhoto() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-post-b", "Kai");
        MessageEditFragment edit = openEditor(main, AppSteps.openBoard(main));

        edit.inputEdit.setText("words alone");
        edit.getView().findViewById(R.id.go1).performClick();
        assertEquals("亲，留言必须是图片与文字或表情的组合呦~~", ShadowToast.getTextOfLatestToast());
        edit.inputEdit.setText("");
        addPhoto(main, edit);
        // Clearing the toasts means the next assertion cannot pass on the refusal already shown
        // for text alone.
        ShadowToast.reset();
        edit.getView().findViewById(R.id.go1).performClick();
        TestApp.idle(1000);

        assertEquals("亲，留言必须是图片与文字或表情的组合呦~~", ShadowToast.getTextOfLatestToast());
        assertEquals("nothing posted", 0, myPosts().length());
    }

    @Test
    public void aRefusedPostStaysInTheEditor() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-post-c", "Lu");
        String me = AppConstants.helpTypeCode;
        MessageEditFragment edit = openEditor(main, AppSteps.openBoard(main));
        edit.inputEdit.setText("not sent");
        addPhoto(main, edit);

        AppConstants.helpTypeCode = "0"; // an account the server does not know refuses the post
        try {
            edit.getView().findViewById(R.id.go1).performClick();
            TestApp.waitFor("the refusal", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally, so later steps and tests see the signed-in account's real id.
            AppConstants.helpTypeCode = me;
        }
        assertSame(edit, AppSteps.shown(main, MessageEditFragment.class));
        // Runs after the id is restored, so it lists the real account's posts.
        assertEquals(0, myPosts().length());
    }

    private static MessageEditFragment openEditor(SlidingActivity main, MessageBoardFragment board) {
        // On the board go1 opens the editor; in the editor the same id sends the post.
        board.getView().findViewById(R.id.go1).performClick();
        TestApp.idle(500);
        return AppSteps.shown(main, MessageEditFragment.class);
    }

    /** The photo button, "camera", and the crop. */
    private static void addPhoto(SlidingActivity main, MessageEditFragment edit) {
        edit.getView().findViewById(R.id.add_message_photo).performClick();
        TestApp.dialog().findViewById(R.id.takepht).performClick();
        // Answers the camera request with no data, then the crop step, which leaves the photo at
        // the editor's photoPath.
        TestApp.camera(main, null);
        TestApp.crop(main);
    }

    private static JSONArray myPosts() throws Exception {
        // The reply is a [status, message, data] array; element 2 holds the posts, starting at row
        // "1".
        return new JSONArray(TestApp.post(TestApp.API + "Dynamic/user_dynamic",
                "id", AppConstants.helpTypeCode, "firstRow", "1")).getJSONArray(2);
    }
}
