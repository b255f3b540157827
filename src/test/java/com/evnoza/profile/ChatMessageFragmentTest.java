/*
 * Runs one-to-one chats between Alice, signed in through the app, and Bob, an OtherUser with his
 * own XMPP connection acting as a plain client. Each test goes through openProfileOfPoster: Alice
 * signs in, the listener service starts, Bob registers, comes online and posts in the square, and
 * Alice opens his profile from that post. openChatWithPoster then taps send-message and returns
 * the chat fragment once its list has an adapter. The fields main and bob are set on that path,
 * and tearDown closes bob after each test.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.PictureInfoActivity;
import com.evnoza.app.agreement.R;
import com.evnoza.uitl.AppConstants;

import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Job 32: a one-to-one chat, opened from a user's post in the square, with a second user as a plain client. A new
 * chat starts with its time row, so what is said follows from row 1.
 */
@RunWith(com.evnoza.AppTestRunner.class)
public class ChatMessageFragmentTest {
    /**
     * Set by openProfileOfPoster, and null when a test fails before that, which tearDown checks.
     */
    private OtherUser bob;
    private SlidingActivity main;

    @After
    public void tearDown() {
        if (bob != null) {
            bob.close();
        }
    }

    @Test
    public void sendsAndReceivesText() throws Exception {
        ChatMessageFragment chat = openChatWithPoster("i14-chat-text");

        type(chat, "你好 Bob");
        main.findViewById(R.id.xmppchat_send).performClick();
        // Bob's side is read back as JSON, where msgDic holds the content and the addressee.
        JSONObject msgDic = bob.await("iMsg").getJSONObject("msgDic");
        assertEquals("你好 Bob", msgDic.getString("Content"));
        assertEquals(bob.id, msgDic.getString("ToUserName"));
        // A send empties the input box.
        assertEquals("", chat.inputEditText.getText().toString());

        // The arguments after the type fill content, picture, voice and duration in that order,
        // with none for those unused, matching the msgDic fields.
        bob.chat(chat.userId, "iMsg", "你好 Alice", "none", "none", "none");
        // Three rows: the time row at 0, Alice's line at 1 and Bob's reply at 2.
        waitForRows(chat, 3);
        assertTrue(rowText(chat, 1).contains("你好 Bob"));
        assertTrue(rowText(chat, 2).contains("你好 Alice"));
    }

    @Test
    public void keepsWhatWasSaidWhenTheChatIsOpenedAgain() throws Exception {
        ChatMessageFragment chat = openChatWithPoster("i14-chat-again");
        type(chat, "你好 Bob");
        main.findViewById(R.id.xmppchat_send).performClick();
        bob.await("iMsg");
        // Back closes the chat, so Bob's next two messages arrive with no chat open.
        main.findViewById(R.id.record_title_back).performClick();
        TestApp.idle(300);

        // while the chat is closed, Bob writes and speaks: both are kept for it
        bob.chat(chat.userId, "iMsg", "还在吗", "none", "none", "none");
        // A voice message points at a file uploaded first; the last argument is the duration in
        // seconds, later shown as 2s.
        bob.chat(chat.userId, "iVoice", "none", "none", bob.upload("bob-again.amr", "#!AMR\n again".getBytes("UTF-8")), "2");
        final android.content.SharedPreferences unread = main.getSharedPreferences("push_appointment_chat", 0);
        // Messages that arrive while the chat is closed are counted under the sender's id in
        // push_appointment_chat, so Bob's two give 2.
        TestApp.waitFor("both kept", () -> unread.getInt(bob.id, 0) == 2);

        TestApp.idle(2000); // taps less than two seconds apart count as one
        main.findViewById(R.id.send_message).performClick();
        // The condition asks for a new fragment instance, so the rows must come from what was
        // kept, not from the earlier view.
        TestApp.waitFor("the chat again", () -> chatFragment() != chat && chatFragment().chatListView.getAdapter() != null);
        final ChatMessageFragment again = chatFragment();
        assertTrue(rowText(again, 1).contains("你好 Bob"));
        assertTrue(rowText(again, 2).contains("还在吗"));
        // Row 3 is the recording, after the time row, Alice's line and Bob's text.
        final View voiceRow = again.chatAdapter.getView(3, null, again.chatListView);
        TestApp.waitFor("the voice downloaded", () -> "2s".equals(((TextView) voiceRow.findViewById(R.id.chat_item_speak_tv)).getText().toString()));
    }

    @Test
    public void sendsACameraPictureAndAMapLocation() throws Exception {
        ChatMessageFragment chat = openChatWithPoster("i14-chat-picture");

        main.findViewById(R.id.chat_menu_camera).performClick();
        // The camera intent carries the output Uri; the picture is written there by hand and the
        // result is handed back as the camera would.
        Intent camera = TestApp.forResult(main);
        File shot = new File(((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        TestApp.writePicture(shot);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        TestApp.idle(100);
        // The app then asks for a crop, which CropImage runs and confirms; its result code and
        // intent are fed back to the activity.
        Intent crop = TestApp.forResult(main);
        Activity cropper = TestApp.open(com.evnoza.crop.CropImage.class, crop);
        TestApp.clickText(cropper.getWindow().getDecorView(), "确定");
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        TestApp.onTop(main);
        String picture = bob.await("iPicture").getJSONObject("msgDic").getString("Picture");
        // The picture field is an upload path ending in .jpg, and the bytes fetched from the media
        // server must start like a PNG or JPEG.
        assertTrue(picture, picture.startsWith("plugins/upload/upload?fileNames=") && picture.endsWith(".jpg"));
        assertPicture(TestApp.download("http://media.example:9090/" + picture));

        // The map screen reads its position from these properties; city and address show joined,
        // as asserted below.
        System.setProperty("location.latitude", "39.9");
        System.setProperty("location.longitude", "116.4");
        System.setProperty("location.city", "北京");
        System.setProperty("location.address", "长安街1号");
        main.findViewById(R.id.chat_menu_location).performClick();
        Intent pick = TestApp.forResult(main);
        Activity map = TestApp.open(com.evnoza.map.MapActivity1.class, pick);
        TestApp.idle(100);
        assertEquals("北京长安街1号", ((TextView) map.findViewById(R.id.map_address)).getText().toString());
        map.findViewById(R.id.go).performClick();
        shadowOf(main).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        TestApp.onTop(main);
        // A picked location is also sent as an iPicture message.
        assertPicture(TestApp.download("http://media.example:9090/" +
                bob.await("iPicture").getJSONObject("msgDic").getString("Picture")));
        // The time row plus the two pictures gives three rows.
        assertEquals(3, chat.chatAdapter.getCount());
    }

    @Test
    public void sendsARecordingAndPlaysAndShowsWhatComesBack() throws Exception {
        ChatMessageFragment chat = openChatWithPoster("i14-chat-voice");
        byte[] recorded = "#!AMR\n recorded voice".getBytes("UTF-8");

        main.findViewById(R.id.xmppchat_speak_ib).performClick();
        // Held for 1200 ms, the recording is sent with duration 1.
        record(chat, recorded, 1200);
        JSONObject voice = bob.await("iVoice").getJSONObject("msgDic");
        assertEquals("1", voice.getString("Duration"));
        assertArrayEquals(recorded, TestApp.download("http://media.example:9090/" + voice.getString("Voice")));

        bob.chat(chat.userId, "iVoice", "none", "none", bob.upload("bob-voice.amr", "#!AMR\n bob".getBytes("UTF-8")), "3");
        bob.chat(chat.userId, "iPicture", "none", bob.upload("bob-picture.jpg", jpeg()), "none", "none");
        // Four rows: the time row, Alice's recording, Bob's voice and Bob's picture.
        waitForRows(chat, 4);
        final View voiceRow = chat.chatAdapter.getView(2, null, chat.chatListView);
        TestApp.waitFor("the voice downloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3s".equals(((TextView) voiceRow.findViewById(R.id.chat_item_speak_tv)).getText().toString());
            }
        });
        // Gives the shadow player a 3000 ms duration and no preparation delay for any source, so
        // the downloaded file can play.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(3000, 0);
            }
        });
        voiceRow.findViewById(R.id.chat_item_background).performClick();
        assertTrue("playing", chat.voiceRecorder.isPlaying());

        final View pictureRow = chat.chatAdapter.getView(3, null, chat.chatListView);
        TestApp.waitFor("the picture downloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // sendStatusList holds one status per row, and 1 at row 3 is taken as the picture
                // having downloaded.
                return "1".equals(chat.sendStatusList.get(3));
            }
        });
        pictureRow.findViewById(R.id.chat_item_picture).performClick();
        assertEquals(PictureInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receivesAFileOfferedOverXmpp() throws Exception {
        ChatMessageFragment chat = openChatWithPoster("i14-chat-file");
        byte[] sent = "a file from Bob".getBytes("UTF-8");
        OutgoingFileTransfer transfer = offer(chat, "notes.txt", sent);

        ((AlertDialog) TestApp.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForEnd(transfer);
        assertEquals(FileTransfer.Status.complete, transfer.getStatus());
        // An accepted file is kept as cacheFile under its offered name, with the bytes Bob sent.
        assertEquals("notes.txt", chat.cacheFile.getName());
        assertArrayEquals(sent, java.nio.file.Files.readAllBytes(chat.cacheFile.toPath()));
    }

    @Test
    public void rejectsAFileOfferedOverXmpp() throws Exception {
        ChatMessageFragment chat = openChatWithPoster("i14-chat-nofile");
        OutgoingFileTransfer transfer = offer(chat, "unwanted.txt", "no".getBytes("UTF-8"));

        ((AlertDialog) TestApp.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForEnd(transfer);
        // A declined offer can end as refused or as error on Bob's side, and either one passes.
        assertTrue(transfer.getStatus().toString(), transfer.getStatus() == FileTransfer.Status.refused
                || transfer.getStatus() == FileTransfer.Status.error);
        assertFalse(chat.cacheFile.exists());
    }

    @Test
    public void keepsSendHiddenWhileTheInputIsEmpty() throws Exception {
        ChatMessageFragment chat = openChatWithPoster("i14-chat-empty");
        View send = main.findViewById(R.id.xmppchat_send);
        // With the input empty, the send button is hidden and the speak button shows instead.
        assertFalse(send.isShown());

        type(chat, "x");
        assertTrue(send.isShown());
        type(chat, "");
        assertFalse(send.isShown());
        assertTrue(main.findViewById(R.id.xmppchat_speak_ib).isShown());
        // The idle gives any stray send time to reach Bob before his received list is checked.
        TestApp.idle(500);
        assertTrue(bob.received.toString(), bob.received.isEmpty());
    }

    @Test
    public void dropsARecordingShorterThanASecond() throws Exception {
        ChatMessageFragment chat = openChatWithPoster("i14-chat-short");

        main.findViewById(R.id.xmppchat_speak_ib).performClick();
        // 200 ms is under a second, so nothing reaches Bob and only the time row remains.
        record(chat, "#!AMR\n short".getBytes("UTF-8"), 200);
        TestApp.idle(800);
        assertTrue(bob.received.toString(), bob.received.isEmpty());
        assertEquals(1, chat.chatAdapter.getCount());
    }

    @Test
    public void opensNoChatWithAUserWhoBlocksEveryone() throws Exception {
        openProfileOfPoster("i14-chat-blocked");
        // Status 1 is set on the chat server after the profile is already open, so the refusal
        // comes from the check made when send-message is tapped.
        TestApp.post("http://chat.example:9090/plugins/setuserstatus/setuserstatus", "userId", bob.id, "userStatus", "1");

        main.findViewById(R.id.send_message).performClick();
        TestApp.waitFor("the refusal", () -> "对方设置了对所有人免打扰，无法与对方聊天！".equals(ShadowToast.getTextOfLatestToast()));
        // No fragment is found under the chat tag.
        assertNull(chatFragment());
    }

    /** Bob offers a file to Alice's chat client (the resource the app logs in with), which asks her. */
    private OutgoingFileTransfer offer(final ChatMessageFragment chat, String name, byte[] content) throws Exception {
        // Written to the temp directory under the offered name, so cacheFile's name can be
        // compared with it.
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        // A file offer needs a full JID with a resource, not a bare one.
        OutgoingFileTransfer transfer = new FileTransferManager(bob.xmpp).createOutgoingFileTransfer(chat.userId + "@chat.example/Smack");
        transfer.sendFile(file, "a file");
        // Returns once Alice's app shows a dialog, before she answers, so the caller picks the
        // button.
        TestApp.waitFor("the offer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return transfer;
    }

    private static void waitForEnd(final OutgoingFileTransfer transfer) {
        TestApp.waitFor("the transfer's end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // In Smack, isDone holds for complete, refused, error and cancelled, so this ends
                // for both accepted and declined offers.
                return transfer.isDone();
            }
        });
    }

    /** Alice signs in; Bob posts in the square; Alice taps his face there and opens the chat on his profile. */
    private ChatMessageFragment openChatWithPoster(String openId) throws Exception {
        openProfileOfPoster(openId);
        main.findViewById(R.id.send_message).performClick();
        TestApp.waitFor("the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ChatMessageFragment chat = chatFragment();
                // The adapter check waits for the list to be set up, not only for the fragment to
                // be added.
                return chat != null && chat.chatListView.getAdapter() != null;
            }
        });
        return chatFragment();
    }

    private void openProfileOfPoster(String openId) throws Exception {
        main = (SlidingActivity) TestApp.signIn(openId + "-a", "Alice");
        TestApp.startListenerService();
        bob = OtherUser.register(openId + "-b", "Bob", "2");
        bob.online();
        bob.postInSquare("normal", "有人聊天吗");
        final ListView square = (ListView) main.findViewById(R.id.right_listview2);
        TestApp.waitFor("Bob's post in the square", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return square.getAdapter().getCount() > 0;
            }
        });
        // Cleared after Bob's own post, so later checks see only what Alice's app sends him.
        bob.received.clear();
        // Builds row 0 of the square and taps its face picture, which opens the poster's profile.
        square.getAdapter().getView(0, null, square).findViewById(R.id.broad_list_item_face).performClick();
        TestApp.waitFor("Bob's profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // findViewById can return null before the profile is in place, hence the null
                // check before isShown.
                return main.findViewById(R.id.send_message) != null && main.findViewById(R.id.send_message).isShown();
            }
        });
    }

    private ChatMessageFragment chatFragment() {
        // The chat is a child of the current fragment under tag typeCode32, and this is null when
        // no chat is open.
        return (ChatMessageFragment) main.currentFragment.getChildFragmentManager().findFragmentByTag(AppConstants.typeCode32);
    }

    private static void type(ChatMessageFragment chat, String text) {
        chat.inputEditText.setText(text);
        // The short idle lets updates triggered by the text, such as the send button's visibility,
        // happen before the caller checks them.
        TestApp.idle(50);
    }

    /**
     * Holds the talk button for that long. There is no microphone here: the recording the app asked for is written
     * where the recorder puts it.
     */
    private static void record(ChatMessageFragment chat, byte[] voice, long millis) throws Exception {
        View talk = chat.speakInputButton;
        // The long click starts recording, so getFilePath is read only after it.
        talk.performLongClick();
        FileOutputStream out = new FileOutputStream(chat.voiceRecorder.getFilePath());
        out.write(voice);
        out.close();
        TestApp.idle(millis);
        // The ACTION_UP at point 1,1 releases the button, ending the recording, which is then sent
        // or dropped by how long it was held.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void waitForRows(final ChatMessageFragment chat, final int rows) {
        TestApp.waitFor(rows + " chat rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must be exact, so an extra row keeps the wait going too.
                return chat.chatAdapter.getCount() == rows;
            }
        });
    }

    private static String rowText(ChatMessageFragment chat, int position) {
        return TestApp.text(chat.chatAdapter.getView(position, null, chat.chatListView));
    }

    private static byte[] jpeg() {
        // A 40 by 30 bitmap compressed to JPEG at quality 90 gives real JPEG bytes to upload.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A PNG or JPEG file. */
    private static void assertPicture(byte[] data) {
        // PNG starts with 0x89 then P, and JPEG with 0xFF 0xD8; more than two bytes are required,
        // so a file of FF D8 FF passes.
        assertTrue("a picture of " + data.length + " bytes", data.length > 2
                && ((data[0] & 0xff) == 0x89 && data[1] == 'P' || (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8));
    }
}
