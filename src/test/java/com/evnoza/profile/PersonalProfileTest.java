/*
 * Drives another user's profile page through the running app. Bob is first prepared on the server
 * with a signature, a voice clip, a post, a large gold gift and a wish, and is kept online. A
 * second account then signs in and opens Bob's profile from the wish wall, and the test checks the
 * page's fields, the voice playback and its three action buttons. The second test removes the
 * active network after the wall has loaded but before the profile opens, and expects the offline
 * toast and no loaded user info.
 */
package com.evnoza.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 23: another user's profile, opened from the wish wall. */
@RunWith(com.evnoza.AppTestRunner.class)
public class PersonalProfileTest {

    @Test
    public void anotherUsersProfileShowsWhatTheUserHas() {
        // the most any test gives: first in the gold ranking
        OtherUser bob = OtherUser.register("i13-prof-bob", "Bob", "1").dressUp("hello there", 7, "my first post").topUp(999999999);
        // Bob gives Cid his whole topped-up balance, and that gift is what the ranking label, rank
        // number and ranking row asserted below rely on.
        bob.sendGift(OtherUser.register("i13-prof-cid", "Cid", "2").id, 999999999);
        bob.makeWish("a kite");
        // Bob's connection is held open so the profile shows him as online, and it is closed as
        // the last step of the test.
        org.jivesoftware.smack.XMPPConnection bobsPhone = bob.online();

        SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-prof-a", "Ann");
        // The profile is reached by tapping the picture of Bob's wish on the wall, which is why
        // the wish is made before the viewer signs in.
        final PersonalProfileFragment profile = (PersonalProfileFragment) AppSteps.open(main, AppSteps.onWishWall(main, "a kite"));
        // The wait covers both the loaded user info and the online label, so the field assertions
        // below run against a filled page.
        TestApp.waitFor("the profile", 100, () -> profile.userInfo != null && "在线".equals(profile.isLineView.getText().toString()));
        assertEquals("Bob", profile.topTitleView.getText().toString());
        assertEquals("hello there", profile.signatureView.getText().toString());
        assertTrue(profile.avatarUrl.endsWith("face.jpg"));
        TestApp.waitFor("the avatar and the background", 100, () -> profile.avatarImage.getDrawable() != null
                && profile.albumBgImage.getDrawable() != null);
        // the voice signature: its length, and a tap plays it from the server
        assertEquals("7''", profile.voiceSecondView.getText().toString());
        // Robolectric's ShadowMediaPlayer needs media info registered for a data source before it
        // can play it; this registers a 7000 ms clip, matching the 7-second label asserted above.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(profile.voiceUrl), new ShadowMediaPlayer.MediaInfo(7000, 0));
        profile.playVoiceLayout.performClick();
        TestApp.waitFor("the voice playing", 100, () -> profile.mediaPlayer != null && profile.mediaPlayer.isPlaying());
        assertTrue(profile.voiceUrl.endsWith("voice.amr"));
        // the wish, the honour of the gold ranking's first place, no VIP crown
        assertEquals(1, profile.wishListAdapter.getCount());
        // The row view is built directly through the adapter's getView, so the wish text is read
        // without the list having to lay out its children.
        assertEquals("a kite", ((TextView) profile.wishListAdapter.getView(0, null, profile.wishesList).findViewById(R.id.wish_content)).getText().toString());
        assertNotNull(TestApp.findText(profile.getView(), "流星首富"));
        // "1" is Bob's place on the ranking, consistent with the single ranking row checked next.
        assertEquals("1", profile.jxNumView.getText().toString());
        assertEquals(1, profile.rankingContainer.getChildCount());
        assertEquals(View.GONE, profile.vipLevelImage.getVisibility());
        assertEquals(View.VISIBLE, profile.attentionButton.getVisibility());

        // the buttons: the latest posts, a gift, the more-actions sheet
        profile.getView().findViewById(R.id.trends).performClick();
        TestApp.pass(300);
        // After a short pass the posts page is expected on top; the cast fails the test if any
        // other fragment is there.
        final DynamicFragment posts = (DynamicFragment) AppSteps.top(main);
        TestApp.waitFor("the posts", 100, () -> TestApp.findText(posts.getView(), "my first post") != null);
        // Going back returns to the profile, whose view is reused for the next button.
        main.onBackPressed();
        TestApp.pass(300);
        profile.getView().findViewById(R.id.give_gifts).performClick();
        TestApp.pass(300);
        assertTrue(AppSteps.top(main) instanceof ChooseGiftFragment);
        main.onBackPressed();
        TestApp.pass(300);
        profile.getView().findViewById(R.id.go1).performClick();
        // The more-actions sheet opens as a dialog, and its online-reminder entry shows the same
        // label that ReminderTest treats as "not set".
        assertNotNull(TestApp.findText(TestApp.dialog().getWindow().getDecorView(), "上线通知"));
        bobsPhone.disconnect();
    }

    @Test
    public void withoutNetworkTheProfileSaysSo() {
        OtherUser.register("i13-prof-dot", "Dot", "2").makeWish("a drum");
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-prof-b", "Bea");
        View dotsPicture = AppSteps.onWishWall(main, "a drum");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo makes the ConnectivityManager report no network; this is done
        // after the wall has loaded, so only the profile's own request meets it.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        final PersonalProfileFragment profile = (PersonalProfileFragment) AppSteps.open(main, dotsPicture);
        // The progress bar being gone marks the end of the failed load, and only then is the toast
        // read.
        TestApp.waitFor("the toast", 100, () -> profile.progressBar.getVisibility() == View.GONE);
        assertEquals("网络不好，请稍后再试！", AppSteps.toast());
        assertEquals(null, profile.userInfo);
    }
}
