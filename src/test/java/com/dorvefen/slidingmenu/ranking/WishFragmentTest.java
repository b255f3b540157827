/*
 * Signs in, lets the wish wall load, taps the compose button and fills the form through photo and
 * write, then reads the toast and, on success, the wall's top row. The second test walks the
 * form's checks one after another, each refusal shown by its own toast, and ends on a refusal from
 * the server once the user already has three wishes. photo answers the camera request itself by
 * writing a picture where the app asked, and write slides the amount switch on before typing the
 * amount.
 */
package com.dorvefen.slidingmenu.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvefen.pull.lib.PullToRefreshListView;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.profile.OtherUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 14: posting a wish from the wall's compose button, and what the form and the server refuse. */
@RunWith(com.evnoza.AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WishFragmentTest {

    @Test
    public void postsAWishWithPhotoTextAndAmount() {
        Activity main = TestApp.signIn("i12-post-a", "Poster");
        // 2500 ms on the app clock lets the wall's first load finish before compose opens.
        TestApp.pass(2500);
        main.findViewById(R.id.bottomrelayout).performClick();
        TestApp.idle(200);
        photo(main);
        write(main, "I wish to see the northern lights once", "100");
        main.findViewById(R.id.sendwishbutton).performClick();
        // pass moves the app clock while background threads upload the photo and post the wish.
        TestApp.pass(1500);

        assertEquals(main.getString(R.string.addwish_succeed), ShadowToast.getTextOfLatestToast());
        ListView wall = ((PullToRefreshListView) main.findViewById(R.id.wishlistView)).getRefreshableView();
        Map<?, ?> top = (Map<?, ?>) wall.getAdapter().getItem(0);
        assertEquals("I wish to see the northern lights once", top.get("title"));
        // The row holds the amount the server returns for this wish, 3000, not the 100 that was
        // typed.
        assertEquals("3000", top.get("wish_money"));
        // The photo's server path must start with the wish upload folder.
        assertTrue(((String) top.get("thumb_photo")).startsWith("Uploads/wish/"));
    }

    @Test
    public void refusesNoPhotoAShortTextAnAmountOver5000AndAFourthWish() {
        Activity main = TestApp.signIn("i12-post-b", "Poster");
        // The signed-in id comes from the LOGIN_INFO preferences; OtherUser.wish needs it to post
        // wishes as this same user.
        String me = main.getSharedPreferences("LOGIN_INFO", 0).getString("user", "");
        TestApp.pass(2500);
        main.findViewById(R.id.bottomrelayout).performClick();
        TestApp.idle(200);
        View send = main.findViewById(R.id.sendwishbutton);

        write(main, "A wish without any photo at all", "10");
        // No photo has been taken yet, so the missing photo is the first thing refused.
        send.performClick();
        assertEquals(main.getString(R.string.addwishimg), ShadowToast.getTextOfLatestToast());

        photo(main);
        ((EditText) main.findViewById(R.id.wish_content)).setText("Too short");
        // With a photo in place, this text is refused as too short; the next one is long enough.
        send.performClick();
        assertEquals(main.getString(R.string.writewishtextts), ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.wish_content)).setText("A wish that costs far too much");
        ((EditText) main.findViewById(R.id.wish_money)).setText("");
        send.performClick();
        // An empty amount and 5001 each get their own toast; 5000 is used below as an accepted
        // amount.
        assertEquals(main.getString(R.string.wishmoney), ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.wish_money)).setText("5001");
        send.performClick();
        assertEquals(main.getString(R.string.wishmoney8), ShadowToast.getTextOfLatestToast());

        // Three wishes posted straight to the server give this user three open wishes, so the
        // fourth, valid in every field, is refused by the server; 500 ms lets its answer arrive.
        for (int i = 0; i < 3; i++) {
            OtherUser.wish(me, "One of my three open wishes " + i, "Hangzhou", 0);
        }
        ((EditText) main.findViewById(R.id.wish_money)).setText("5000");
        send.performClick();
        TestApp.pass(500);
        assertEquals(main.getString(R.string.wishpassthree), ShadowToast.getTextOfLatestToast());
        // After the refusal the compose page stays open with its send button shown.
        assertTrue(main.findViewById(R.id.sendwishbutton).isShown());
    }

    /** Takes the wish's photo with the camera, as the compose page offers it. */
    private static void photo(Activity main) {
        // The photo button opens a dialog whose camera choice starts an activity for a result;
        // forResult reads that request, a picture is written to its EXTRA_OUTPUT path and
        // RESULT_OK is delivered. No crop step follows, unlike TestApp.takePhoto.
        main.findViewById(R.id.wishphotographbutton).performClick();
        TestApp.idle(100);
        TestApp.dialog().findViewById(R.id.takepht).performClick();
        Intent camera = TestApp.forResult(main);
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        TestApp.writePicture(new java.io.File(output.getPath()));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        TestApp.idle(200);
    }

    /** Types the text and, with the amount switch slid on, the amount. */
    private static void write(Activity main, String text, String amount) {
        ((EditText) main.findViewById(R.id.wish_content)).setText(text);
        // The switch is slid on with a down at x 1 and an up at x 500 before the amount is typed.
        View slip = main.findViewById(R.id.slipButton);
        slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 1, 0));
        ((EditText) main.findViewById(R.id.wish_money)).setText(amount);
    }
}
