/*
 * Drives one user's XMPP session across app process restarts, by signing in, calling
 * TestApp.newProcess and starting the app again. After each step it checks the server's presence
 * for the uid and what the app wrote to its shared preferences. The first test checks the
 * first-login flag, the system notice counter, the secretary setting and that a relaunch lands on
 * SlidingActivity without adding notices. The second test sends a chat to the user while the app
 * is down and expects it to be counted as a user notice after the relaunch.
 */
package com.evnoza.app.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the XMPP session that LoginTask opens: registration, login, offline messages, presence, first-login notices. */
@RunWith(com.evnoza.AppTestRunner.class)
public class LoginTaskTest {


	/**
	 * The Robolectric application, whose shared preferences hold the counters and flags read after
	 * each step.
	 */
	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static Activity relaunch() {
		TestApp.newProcess();
		return TestApp.startAgain();
	}

	@Test
	public void theFirstLoginOpensTheSessionLeavesTheNoticesAndShowsTheGuideOnce() {
		final String uid = TestApp.signIn("i11-session", "Session").getIntent().getStringExtra("uid");
		assertTrue(TestApp.server().xmpp().isOnline(uid));
		assertTrue(app().getSharedPreferences("FRIST_lOGIN_INFO", 0).getBoolean(uid, false));
		// The system notice counter is keyed by the uid plus push_message_system; it should read 3
		// after the first login, and the same read after the relaunch shows that no second round
		// was added.
		assertEquals(3, app().getSharedPreferences("push_number_name", 0).getInt(uid + "push_message_system", 0));
		assertEquals(1, new com.evnoza.uitl.SettingsStore(app()).getSecretary());

		Activity next = relaunch();
		assertEquals(SlidingActivity.class, next.getClass());
		assertEquals("no second round of notices", 3, app().getSharedPreferences("push_number_name", 0).getInt(uid + "push_message_system", 0));
	}

	@Test
	public void messagesSentWhileOfflineArriveAtTheNextLogin() {
		final String uid = TestApp.signIn("i11-offline", "Offline").getIntent().getStringExtra("uid");
		TestApp.newProcess();
		// The chat is sent only once the server reports the uid offline, so it reaches a user who
		// is not connected.
		TestApp.waitFor("the user offline", () -> !TestApp.server().xmpp().isOnline(uid));
		TestApp.server().xmpp().sendChat("106231", uid, "{\"type\":\"iSysFromUser\",\"msgDic\":{\"status\":\"status1\",\"toUserName\":\"" + uid
				+ "\",\"fromUserName\":\"106231\",\"hisNickname\":\"Secretary\",\"hisAvatar\":\"\",\"thisMsg\":\"hi\",\"special\":\"\"}}");

		relaunch();
		// The chat is counted under the uid plus push_message_user; waitFor polls because delivery
		// happens some time after the relaunch.
		TestApp.waitFor("the offline notice counted", () -> app().getSharedPreferences("push_number_name", 0).getInt(uid + "push_message_user", 0) == 1);
		assertTrue(TestApp.server().xmpp().isOnline(uid));
	}
}
