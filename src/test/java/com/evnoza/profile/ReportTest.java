/*
 * Reports another user from the action sheet on their profile, then reports one of that user's
 * posts from the post's page. Each report waits for the same answer text from the server. Before
 * sign-in, Bob's post is created on the server with coordinates, and location system properties
 * are set for Ann; the first test clears those properties at its end. The second test removes the
 * network once the profile has loaded and expects the offline toast when a report reason is
 * chosen.
 */
package com.evnoza.profile;



import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 26: reporting a user from the profile and a post from its page; the server's answer is shown. */
@RunWith(com.evnoza.AppTestRunner.class)
public class ReportTest {

    /**
     * Both report paths, the user's and the post's, expect this same toast from the server.
     */
    private static final String ANSWER = "举报成功，我们会尽快处理";

    /**
     * Waits for the user info so the sheet opened from this profile acts on a loaded user.
     */
    private static PersonalProfileFragment bobsProfile(SlidingActivity main, String wish) {
        final PersonalProfileFragment profile = (PersonalProfileFragment) AppSteps.open(main, AppSteps.onWishWall(main, wish));
        TestApp.waitFor("the profile", 100, () -> profile.userInfo != null);
        return profile;
    }

    @Test
    public void reportAUserThenOneOfTheirPosts() {
        OtherUser bob = OtherUser.register("i13-rep-bob", "Bob", "1");
        // The post is placed at coordinates close to the location given to Ann's phone below, so
        // the post has a distance to show.
        TestApp.post(TestApp.API + "Dynamic/add_dynamic", "id", bob.id, "content", "buy cheap gold here",
                "longitude", "120.15", "latitude", "30.28", "area", "Hangzhou");
        bob.makeWish("paint a wall");
        // Ann's phone knows where it is: the post's page shows the distance
        System.setProperty("location.latitude", "30.25");
        System.setProperty("location.longitude", "120.17");
        System.setProperty("location.city", "杭州");
        System.setProperty("location.address", "西湖区");
        // The location properties are already set when the viewer signs in and the services start.
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-rep-a", "Ann");
        AppSteps.phoneStartsServices();
        PersonalProfileFragment profile = bobsProfile(main, "paint a wall");

        profile.getView().findViewById(R.id.go1).performClick();
        // pull_the_black opens the list of report reasons, and tapping a reason sends the report.
        TestApp.dialog().findViewById(R.id.pull_the_black).performClick();
        TestApp.dialog().findViewById(R.id.harassing_messages).performClick();
        TestApp.waitFor("the server's answer", 100, () -> ANSWER.equals(AppSteps.toast()));

        // his posts, the post's page, its report sheet
        profile.getView().findViewById(R.id.trends).performClick();
        TestApp.pass(300);
        final DynamicFragment posts = (DynamicFragment) AppSteps.top(main);
        // Waits until exactly Bob's one post has loaded, so the tap below opens that post.
        TestApp.waitFor("the posts", 100, () -> posts.dataList.size() == 1);
        posts.listView.performItemClick(null, 1, 0);
        TestApp.pass(300);
        final DynamicDetailFragment post = (DynamicDetailFragment) AppSteps.top(main);
        TestApp.waitFor("the post", 100, () -> post.dynamicInfo != null);
        // Both reports produce the same toast text, so the toasts are cleared here and the next
        // wait can only match the answer to the post's report.
        org.robolectric.shadows.ShadowToast.reset();
        post.getView().findViewById(R.id.message_set).performClick();
        TestApp.dialog().findViewById(R.id.messsage_pull_the_black).performClick();
        TestApp.dialog().findViewById(R.id.message_pornographic_messages).performClick();
        TestApp.waitFor("the server's answer", 100, () -> ANSWER.equals(AppSteps.toast()));
        for (String p : new String[] { "latitude", "longitude", "city", "address" }) {
            System.clearProperty("location." + p);
        }
    }

    @Test
    public void withoutNetworkTheReportSaysSo() {
        OtherUser.register("i13-rep-cid", "Cid", "1").makeWish("dig a hole");
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-rep-b", "Bea");
        PersonalProfileFragment profile = bobsProfile(main, "dig a hole");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The network is cut only after the profile has loaded, so the failure comes from the
        // report request alone.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        profile.getView().findViewById(R.id.go1).performClick();
        TestApp.dialog().findViewById(R.id.pull_the_black).performClick();
        TestApp.dialog().findViewById(R.id.data_theft).performClick();
        TestApp.waitFor("the toast", 100, () -> "网络不好，请稍后再试！".equals(AppSteps.toast()));
    }
}
