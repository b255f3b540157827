package com.evnoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.database.GiftEvaluateDatabase;
import com.evnoza.profile.AppSteps;
import com.evnoza.profile.OtherUser;
import com.evnoza.uitl.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 31: rating a gift received with a date. The giver's date gift brings a rating request (iAppraiseEvent), kept in
 * GiftEvaluateDB until it is rated: from the rating popup, or as "good" by the app's next start.
 */
@RunWith(com.evnoza.AppTestRunner.class)
public class GiftRatingTest {

    /** Another user sends a date gift to the signed-in user, as the giver's app does (chat_send_gift, then giftb). */
    private static void dateGiftFrom(OtherUser giver, String to) throws Exception {
        String record = new JSONArray(TestApp.post(TestApp.API + "Gift/chat_send_gift", "send_user_id", giver.id, "receive_user_id", to,
                "gift_id", "1", "gold", "鲜花", "price", "10")).getJSONObject(2).getString("id");
        TestApp.post("http://www.appserver.example:9090/plugins/giftb/giftb", "toUserId", to, "fromUserId", giver.id, "pId",
                "1", "content", "for you", "Ids", record);
    }

    /** Waits for the app to have announced that many rating requests, each stored first. */
    private static void waitForRequests(final int n) {
        TestApp.waitFor(n + " rating requests", 100, () -> {
            int announced = 0;
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                announced += "com.yueba.meteorshower_gift_evaluate".equals(i.getAction()) ? 1 : 0;
            }
            return announced == n;
        });
    }

    /** Taps the rating icon on the screen: the ratings to do. */
    private static ListView ratings() {
        View icon = TestApp.floatingIcon(R.drawable.gitf_evaluate);
        assertNotNull("the rating icon", icon);
        icon.performClick();
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupwindow_gift_evaluate_lv);
    }

    /** The giver's rates on the server: {ratings, percentage good}. */
    private static int[] rates(OtherUser giver) throws Exception {
        JSONObject member = new JSONArray(TestApp.post(TestApp.API + "User/find_member", "user_id", giver.id, "id", giver.id))
                .getJSONObject(2).getJSONObject("member");
        return new int[] { member.getInt("appraisalnumber"), member.getInt("appraisal") };
    }

    private static List<Object[]> pending() {
        return new GiftEvaluateDatabase(RuntimeEnvironment.getApplication()).queryAll();
    }

    @After
    public void closePopup() {
        GiftEvaluatePopup.getInstance(2).removeFloatView();
    }

    @Test
    public void theRatingRequestArrivesAndIsRatedFromThePopup() throws Exception {
        TestApp.signIn("i13-rate-bob", "Bob");
        AppSteps.phoneStartsServices();
        OtherUser ann = OtherUser.register("i13-rate-ann", "Ann", "2").topUp(100);
        dateGiftFrom(ann, AppConstants.helpTypeCode);
        waitForRequests(1);

        // the service shows the icon at once
        ListView list = ratings();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.gift_evaluate_item_name)).getText().toString());
        row.findViewById(R.id.gift_evaluate_item_ib_medium).performClick();
        assertEquals("评价成功！", AppSteps.toast());
        assertEquals(1, rates(ann)[0]);
        assertEquals("a medium rating is not a good one", 0, rates(ann)[1]);
        assertEquals(0, pending().size());
    }

    @Test
    public void theNextStartRatesWhatIsLeftAsGoodAndKeepsWhatTheServerRefuses() throws Exception {
        TestApp.signIn("i13-rate-cid", "Cid");
        String me = AppConstants.helpTypeCode;
        AppSteps.phoneStartsServices();
        OtherUser dot = OtherUser.register("i13-rate-dot", "Dot", "2").topUp(100);
        // a request about a gift record the server does not know
        TestApp.server().xmpp().sendChat(dot.id, me, "{\"type\":\"iAppraiseEvent\",\"msgDic\":{\"FromUserName\":\"" + dot.id
                + "\",\"ToUserName\":\"" + me + "\",\"iNickName\":\"Dot\",\"sendGiftRecordId\":\"0\"}}");
        dateGiftFrom(dot, me);
        waitForRequests(2);

        TestApp.newProcess();
        SlidingActivity main = (SlidingActivity) TestApp.startAgain();
        TestApp.waitFor("the rating sent at the start", () -> rates(dot)[0] == 1 && pending().size() == 1);
        assertEquals(100, rates(dot)[1]);
        assertEquals("0", pending().get(0)[4]);

        // no request came since the start: leaving the voice-signature recorder shows the icon
        AppSteps.openRecorder(main).findViewById(R.id.record_title_back).performClick();
        TestApp.onTop(main);
        ListView list = ratings();
        list.getAdapter().getView(0, null, list).findViewById(R.id.gift_evaluate_item_ib_bad).performClick();
        assertEquals("网络不好，评价失败，请重新评价！", AppSteps.toast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, pending().size());
    }
}
