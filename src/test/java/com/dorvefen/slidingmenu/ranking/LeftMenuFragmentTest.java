/*
 * Signs in fresh users and checks what the slide-out menu shows: the header name, the hidden VIP
 * and honour rows, and the member data stored in the login preferences and the local home table.
 * The second test checks the unread badges. The menu starts with the first-login notices, and a
 * chat notice sent through the server must raise the home page's count. The menu's member request
 * is delayed on the paused main looper, so the header helper advances the looper before polling.
 */
package com.dorvefen.slidingmenu.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.evnoza.e.cache.AppDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

/** Job 11: the left menu's header from User/mi_member, and the unread badges. */
@RunWith(com.evnoza.AppTestRunner.class)
public class LeftMenuFragmentTest {

	/**
	 * Throws rather than returning empty if the id is missing or is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The menu asks for the member one second after it is set up. */
	private static void header(final SlidingActivity main, final String name) {
		// Advancing the paused main looper by 1100 ms, just past the one-second delay, lets the
		// delayed request run; waitFor then polls until the reply has filled in the name.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		TestApp.waitFor("the member's name", () -> name.equals(text(main.leftFragment.getView(), R.id.appNameTextView)));
	}

	@Test
	public void theHeaderShowsTheMemberAndKeepsIt() {
		SlidingActivity main = (SlidingActivity) TestApp.signIn("i11-header", "Header");
		String uid = main.getIntent().getStringExtra("uid");
		header(main, "Header");
		View menu = main.leftFragment.getView();
		// A new account has vip_level "0", and with it the VIP and honour rows stay gone.
		assertEquals(View.GONE, menu.findViewById(R.id.viplayout).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.honourlayout).getVisibility());

		SharedPreferences login = main.getSharedPreferences("LOGIN_INFO", 0);
		assertEquals("Header", login.getString("name", null));
		assertEquals("0", login.getString("vip_level", null));
		String avatar = login.getString("userhead", "");
		assertTrue("the avatar uploaded at registration", avatar.length() > 0);
		// The stored avatar path, prefixed with the server root, must equal what the app put in
		// AppConstants.pendingTimeSlot.
		assertEquals("http://www.app.example/" + avatar, com.evnoza.uitl.AppConstants.pendingTimeSlot);
		// The member row is read back from the local home table by uid, so the header's reply was
		// also cached; rows.get(0) throws if nothing was written.
		List rows = AppDbHelper.getHomeTable().queryRows("id=?", uid);
		assertEquals("Header", ((HashMap) rows.get(0)).get("name"));
	}

	@Test
	public void theBadgesCountTheUnreadNotices() {
		SlidingActivity main = (SlidingActivity) TestApp.signIn("i11-badges", "Badges");
		final String uid = main.getIntent().getStringExtra("uid");
		ListView entries = (ListView) main.findViewById(R.id.leftlistview);
		// Adapter row 2 carries the notice badge with the three first-login notices, while row 0's
		// badge stays invisible.
		assertEquals("the three first-login notices", "3", text(entries.getAdapter().getView(2, null, entries), R.id.message_board_news));
		assertEquals(View.INVISIBLE, entries.getAdapter().getView(0, null, entries).findViewById(R.id.message_board_news).getVisibility());

		// Firing the alarm and running the service it starts brings up the chat connection, so the
		// server's message addressed to this uid reaches the app.
		TestApp.fireAlarm("com.yueba.service_start");
		TestApp.runStartedService();
		TestApp.server().xmpp().sendChat("106231", uid, "{\"type\":\"iSysFromUser\",\"msgDic\":{\"status\":\"status5\",\"toUserName\":\"" + uid
				+ "\",\"fromUserName\":\"106231\",\"hisNickname\":\"Secretary\",\"hisAvatar\":\"\",\"thisMsg\":\"hello\"}}");
		final View home = ((WishHomeFragment) main.currentFragment.fragments.get(0)).getView();
		// The chat notice adds one to the three first-login notices, so the home page's total
		// becomes 4.
		TestApp.waitFor("the unread count on the home page", () -> "4".equals(text(home, R.id.wish_all_news)));
		assertEquals(View.VISIBLE, home.findViewById(R.id.wish_all_news).getVisibility());
	}
}
