package com.evnoza.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.profile.AppSteps;
import com.evnoza.profile.OtherUser;
import com.evnoza.uitl.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 31: rating a gift received with a date. The pending ratings live in GiftEvaluateDB, which cannot be created
 * (its key column's name is a hidden string), so neither the popup's list nor the automatic rating at start can
 * find the request; the row the push carries is handed to the popup's list as that table would give it.
 */
@RunWith(com.evnoza.AppTestRunner.class)
public class GiftRatingTest {

    /** Another user sends a date gift to the signed-in user; returns the gift record's id. */
    private static String dateGiftFrom(OtherUser giver, String to) throws Exception {
        String record = new JSONArray(TestApp.post(TestApp.API + "Gift/chat_send_gift", "send_user_id", giver.id, "receive_user_id", to,
                "gift_id", "1", "gold", "鲜花", "price", "10")).getJSONObject(2).getString("id");
        TestApp.post("http://www.appserver.example:9090/plugins/giftb/giftb", "toUserId", to, "fromUserId", giver.id, "pId",
                "1", "content", "for you", "Ids", record);
        return record;
    }

    /** The rating popup, opened from its floating button, showing the given pending rating. */
    private static ListView popupWith(SlidingActivity main, Object[] pending) {
        GiftEvaluatePopup popup = GiftEvaluatePopup.getInstance(2);
        popup.show2(main);
        android.view.WindowManager windows = (android.view.WindowManager) main.getApplicationContext()
                .getSystemService(android.content.Context.WINDOW_SERVICE);
        org.robolectric.shadows.ShadowWindowManagerImpl shadow = org.robolectric.shadow.api.Shadow.extract(windows);
        for (android.view.View v : shadow.getViews()) {
            if (v instanceof FloatingImageView) {
                v.performClick();
            }
        }
        popup.evaluateList.add(pending);
        ListView list = (ListView) popup.popupWindow.getContentView().findViewById(R.id.popupwindow_gift_evaluate_lv);
        ((android.widget.BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        return list;
    }

    @org.junit.After
    public void closePopup() {
        GiftEvaluatePopup.getInstance(2).removeFloatView();
    }

    @Test
    public void theRatingRequestArrivesAndAGoodRatingIsSent() throws Exception {
        final SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-rate-bob", "Bob");
        String me = AppConstants.helpTypeCode;
        AppSteps.phoneStartsServices();
        OtherUser ann = OtherUser.register("i13-rate-ann", "Ann", "2").topUp(100);
        String record = dateGiftFrom(ann, me);

        // the app takes the push and announces a rating to do
        TestApp.waitFor("the rating request", 100, () -> {
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("com.yueba.meteorshower_gift_evaluate".equals(i.getAction())) {
                    return true;
                }
            }
            return false;
        });

        // the row the push carried: [row id, rater, giver, giver's name, gift record, face]
        ListView list = popupWith(main, new Object[] { 1, me, ann.id, "Ann", record, null });
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ann", ((android.widget.TextView) row.findViewById(R.id.gift_evaluate_item_name)).getText().toString());
        row.findViewById(R.id.gift_evaluate_item_ib_good).performClick();
        assertEquals("评价成功！", AppSteps.toast());
        // the giver's favourable rate counts it
        JSONObject member = new JSONArray(TestApp.post(TestApp.API + "User/find_member", "user_id", me, "id", ann.id))
                .getJSONObject(2).getJSONObject("member");
        assertEquals(1, member.getInt("appraisalnumber"));
        assertEquals(100, member.getInt("appraisal"));
    }

    @Test
    public void aRatingTheServerRefusesStaysToBeDone() throws Exception {
        SlidingActivity main = (SlidingActivity) TestApp.signIn("i13-rate-cid", "Cid");
        OtherUser ann = OtherUser.register("i13-rate-dot", "Dot", "2").topUp(100);
        // a gift to someone else: not Cid's to rate
        String record = dateGiftFrom(ann, OtherUser.register("i13-rate-eve", "Eve", "2").id);
        ListView list = popupWith(main, new Object[] { 1, AppConstants.helpTypeCode, ann.id, "Dot", record, null });
        list.getAdapter().getView(0, null, list).findViewById(R.id.gift_evaluate_item_ib_bad).performClick();
        assertEquals("网络不好，评价失败，请重新评价！", AppSteps.toast());
        assertEquals(1, GiftEvaluatePopup.getInstance(2).evaluateList.size());
    }
}
