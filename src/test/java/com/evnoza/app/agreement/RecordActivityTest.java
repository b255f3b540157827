/*
 * Opens RecordActivity from the own profile's edit screen, starts a recording with a long click
 * and ends it with an ACTION_UP. It then writes a small AMR file at the recorder's path. The media
 * info provider keeps every data source handed to a player: the first entry proves local playback,
 * and the second proves that the profile plays the uploaded file from the server. The other tests
 * cover leaving with back while recording, and uploading with nothing recorded.
 */
package com.evnoza.app.agreement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.profile.AppSteps;
import com.evnoza.profile.ProfileFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 40: the voice signature, recorded on RecordActivity, played back there, uploaded, and played on the profile.
 * Robolectric has no microphone: the recorder runs, and the test writes the sound where it records to.
 */
@RunWith(com.evnoza.AppTestRunner.class)
public class RecordActivityTest {

    @Test
    public void recordsPlaysBackAndUploadsTheVoiceSignature() throws Exception {
        final List<DataSource> played = new ArrayList<DataSource>();
        // Each source handed to a MediaPlayer is appended and given a 1000 ms duration with no
        // preparation delay, so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-voice-a", "Eve");
        RecordActivity record = AppSteps.openRecorder(main);

        record.transcribeButton.performLongClick();
        TestApp.idle(1200);
        // The up event after 1200 ms of idle ends the recording; isSaved must then be set.
        record.transcribeButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(record.isSaved);
        // recordPath must differ from the zero reading and match the time text shown.
        assertNotEquals("00\"  00", record.recordPath);
        assertEquals(record.recordPath, record.timeText.getText().toString());
        File sound = new File(record.recorder.getFilePath());
        FileOutputStream microphone = new FileOutputStream(sound);
        // The file is the AMR header followed by 320 zero bytes; these bytes are later compared
        // with what the server serves back.
        microphone.write("#!AMR\n".getBytes("ISO-8859-1"));
        microphone.write(new byte[320]);
        microphone.close();

        // The time area toggles playback: the first click plays the local file and the second
        // stops it.
        record.findViewById(R.id.activity_record_ll_time).performClick();
        assertTrue("playing back", record.recorder.isPlaying());
        assertEquals(DataSource.toDataSource(sound.getPath()), played.get(0));
        record.findViewById(R.id.activity_record_ll_time).performClick();
        assertFalse(record.recorder.isPlaying());

        record.findViewById(R.id.record_title_ok).performClick();
        assertEquals("录音签名上传成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(record.isFinishing());

        // After the recorder finishes, the main screen is brought back, the edit page is left with
        // back1 and the own profile is reopened so that it loads again.
        TestApp.onTop(main);
        AppSteps.shown(main, ProfileFragment.class).getView().findViewById(R.id.back1).performClick();
        TestApp.idle(300);
        View page = AppSteps.openOwnProfile(main).getView();
        // The profile shows the recorder's duration text followed by two apostrophes.
        assertEquals(record.recorder.getDurationText() + "''", ((TextView) page.findViewById(R.id.voice_second)).getText().toString());
        page.findViewById(R.id.play_voice).performClick();
        TestApp.waitFor("the voice signature playing", () -> played.size() == 2);
        String me = com.evnoza.uitl.AppConstants.helpTypeCode;
        // find_member answers with a JSON array; the element at index 2 holds the member, whose
        // record_file is a path relative to the server root.
        String path = new JSONArray(TestApp.post(TestApp.API + "User/find_member", "user_id", me, "id", me)).getJSONObject(2)
                .getJSONObject("member").getString("record_file");
        assertEquals(DataSource.toDataSource("http://www.appserver.example/" + path), played.get(1));
        // The downloaded upload must equal, byte for byte, the file written at the recorder's
        // path.
        assertArrayEquals(Files.readAllBytes(sound.toPath()), TestApp.download("http://www.appserver.example/" + path));
    }

    @Test
    public void leavingWithTheBackKeyWhileRecordingStopsTheRecorderAndTheTimer() {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-voice-c", "Gil");
        RecordActivity record = AppSteps.openRecorder(main);
        record.transcribeButton.performLongClick();
        TestApp.idle(300);

        record.onBackPressed();
        // Destroy runs right after back; elapsed is read after 100 ms and again 300 ms later, and
        // an unchanged value shows that the timer has stopped.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(record);
        TestApp.idle(100);
        long elapsed = record.elapsed;
        TestApp.idle(300);
        assertFalse(record.recorder.isRecording());
        assertEquals(elapsed, record.elapsed);
    }

    @Test
    public void uploadingBeforeRecordingAsksForARecording() {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i15-voice-b", "Fay");
        RecordActivity record = AppSteps.openRecorder(main);

        record.findViewById(R.id.record_title_ok).performClick();

        assertEquals("没有录音数据，请录音", ShadowToast.getTextOfLatestToast());
        // The activity stays open so that a recording can still be made.
        assertFalse(record.isFinishing());
    }
}
