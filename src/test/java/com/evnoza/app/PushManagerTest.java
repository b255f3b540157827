/*
 * Tests follow pushed messages from end to end. A user signs in and the background service is
 * started as the alarm would start it. The test server then sends XMPP chats whose bodies are JSON
 * envelopes built by the string helpers here. The tests read back what the app recorded: counters
 * in several SharedPreferences files, its broadcasts, its posted notifications and the message
 * centre's rendered text. Each test first waits with TestApp.waitFor on the last effect it
 * expects, and only then asserts on the earlier ones.
 */
package com.evnoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 7: the first-login notices, and the pushes that reach the running ListenerService (PushManager,
 * IncomingMessageHandler), stored in MessageDB, as the message centre lists them, and counted on the badges.
 */
@RunWith(com.evnoza.AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PushManagerTest {

	/**
	 * The Robolectric application context, used here both for the app's preference files and for
	 * its system services.
	 */
	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static SharedPreferences prefs(String name) {
		// Mode 0 is Context.MODE_PRIVATE. The tests read the app's own preference files by name,
		// so a name that doesn't match reads back only the defaults given to getInt and
		// getBoolean.
		return app().getSharedPreferences(name, 0);
	}

	/** Signs in and starts the background service, as the alarm does; returns the main screen. */
	static Activity signedInAndListening(String openId) {
		Activity main = TestApp.signIn(openId, "Listener");
		// Sign-in has to come first. The start is triggered by the alarm's broadcast action, and
		// the service it starts is then run explicitly, so tests send pushes only after this
		// helper returns.
		TestApp.fireAlarm("com.yueba.service_start");
		TestApp.runStartedService();
		return main;
	}

	static String chat(String from, String to, String text) {
		// The values are concatenated into the JSON without escaping, so the text passed in must
		// hold no quote or backslash. This also applies to the other envelope builders below.
		return "{\"type\":\"iMsg\",\"msgDic\":{\"FromUserName\":\"" + from + "\",\"ToUserName\":\"" + to + "\",\"Content\":\"" + text + "\"}}";
	}

	/** A system notice (iSysFromSys) as the server pushes it. */
	public static String systemNotice(String status, String text, String special) {
		return "{\"type\":\"iSysFromSys\",\"msgDic\":{\"status\":\"" + status + "\",\"thisMsg\":\"" + text + "\",\"special\":\"" + special + "\"}}";
	}

	/** The end of a date (iAppointmentEndEvent) as the other side's phone sends it. */
	public static String dateEnd(String from, String to, String nickname) {
		return "{\"type\":\"iAppointmentEndEvent\",\"msgDic\":{\"FromUserName\":\"" + from + "\",\"ToUserName\":\"" + to
				+ "\",\"iNickName\":\"" + nickname + "\"}}";
	}

	/** A personal notice (iSysFromUser) to that user from the secretary, 106231. */
	public static String userNotice(String status, String to, String text) {
		return "{\"type\":\"iSysFromUser\",\"msgDic\":{\"status\":\"" + status + "\",\"toUserName\":\"" + to
				+ "\",\"fromUserName\":\"106231\",\"hisNickname\":\"Secretary\",\"hisAvatar\":\"\",\"thisMsg\":\"" + text + "\",\"special\":\"w1\"}}";
	}

	/** Opens the message centre from the left menu and gives its text: its two tabs, with their counts, and the notices. */
	private static String messageCentre(Activity main) {
		// Menu entry 2 is taken to be the message centre. Its text is read from the current
		// fragment's view.
		com.evnoza.profile.AppSteps.menu((SlidingActivity) main, 2);
		return TestApp.text(((SlidingActivity) main).currentFragment.getView());
	}

	/**
	 * Counts all red-point broadcasts sent so far. Sign-in may already have sent some, so callers
	 * compare the count before and after rather than an absolute number.
	 */
	private static int redPoints() {
		int n = 0;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.yueba.message_red_point".equals(sent.getAction())) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void noticesAreStoredAndCountedAndChatMessagesCounted() {
		Activity main = signedInAndListening("i11-push");
		final String uid = main.getIntent().getStringExtra("uid");
		// The three notices of the first login are counted under the uid followed by
		// "push_message_system".
		assertEquals("the three first-login notices", 3, prefs("push_number_name").getInt(uid + "push_message_system", 0));
		int redPoints = redPoints();
		TestApp.server().xmpp().sendChat("106231", uid, userNotice("status2", uid, "hello"));
		TestApp.server().xmpp().sendChat("106231", uid, systemNotice("status22", "news", ""));
		TestApp.server().xmpp().sendChat("106225", uid, chat("106225", uid, "hi"));
		// The chat is sent last, so waiting for its counter gives the two notices time to be
		// handled as well.
		TestApp.waitFor("the chat counted", () -> prefs("push_number_name").getInt("push_chat", 0) == 1);
		assertEquals(1, prefs("push_number_name").getInt(uid + "push_message_user", 0));
		// The count goes from 3 first-login notices plus the status22 notice to 4. The personal
		// notice is counted apart, under "push_message_user", as 1.
		assertEquals(4, prefs("push_number_name").getInt(uid + "push_message_system", 0));
		// A chat from 106225 records a per-sender count, marks a date as open with that sender,
		// and counts one date in progress under "meteor_shower" plus the uid.
		assertEquals(1, prefs("push_appointment_chat").getInt("106225", 0));
		assertTrue("a date opened with the sender", prefs("push_is_have_appointment").getBoolean(uid + "106225", false));
		assertEquals(1, prefs("push_appointment_ing").getInt("meteor_shower" + uid, 0));
		// Each of the three pushes adds one red-point broadcast.
		assertEquals(redPoints + 3, redPoints());
		String centre = messageCentre(main);
		assertTrue(centre, centre.contains("消息(1) 系统(4)") && centre.contains("Secretary") && centre.contains("hello")
				&& centre.contains("news") && centre.contains("欢迎加入流星雨"));
	}

	@Test
	public void onlyNoticesOfAKnownKindAreStoredAndWithAlertsOffNoneIsCounted() {
		final SlidingActivity main = (SlidingActivity) signedInAndListening("i7-kinds");
		final String uid = main.getIntent().getStringExtra("uid");
		// These steps open the settings, then the message settings, then tap the new-message alert
		// entry to switch alerts off. Each idle(300) lets the next screen appear before the next
		// tap.
		main.findViewById(R.id.settinglistview).performClick();
		TestApp.idle(300);
		main.findViewById(R.id.messagesettinglayouts).performClick();
		TestApp.idle(300);
		TestApp.clickText(main.getWindow().getDecorView(), "新消息提醒");
		// Removing this field gives personal notices with no "special" value at all.
		String noSpecial = ",\"special\":\"w1\"";
		// The expected outcome of each push is: status9 is an unknown kind and is dropped; status2
		// without "special" is dropped; status5 without "special" is kept; status22 is kept.
		TestApp.server().xmpp().sendChat("106231", uid, systemNotice("status9", "unknown kind", ""));
		TestApp.server().xmpp().sendChat("106231", uid, userNotice("status2", uid, "no wish").replace(noSpecial, ""));
		TestApp.server().xmpp().sendChat("106231", uid, userNotice("status5", uid, "follows you").replace(noSpecial, ""));
		TestApp.server().xmpp().sendChat("106231", uid, systemNotice("status22", "quiet news", ""));
		TestApp.waitFor("the last notice stored", () -> messageCentre(main).contains("quiet news"));
		String centre = messageCentre(main);
		// The tabs still read 1 and 4: the one kept personal notice, plus the 3 first-login
		// notices and the status22 notice. The counter below, however, stays at 3 because alerts
		// are off.
		assertTrue(centre, centre.contains("消息(1) 系统(4)") && centre.contains("follows you"));
		assertFalse(centre, centre.contains("unknown kind") || centre.contains("no wish"));
		assertEquals(3, prefs("push_number_name").getInt(uid + "push_message_system", 0));
	}

	@Test
	public void aUserRegisteredOnAnotherPhoneGetsTheFirstLoginNoticesHere() {
		// The user exists on the server before this phone signs in. The first-login notices must
		// still be stored here.
		com.evnoza.profile.OtherUser.register("i7-elsewhere", "Eve", "2");
		Activity main = TestApp.signIn("i7-elsewhere", "Eve");
		assertEquals(3, prefs("push_number_name").getInt(main.getIntent().getStringExtra("uid") + "push_message_system", 0));
		String centre = messageCentre(main);
		assertTrue(centre, centre.contains("系统(3)") && centre.contains("欢迎加入流星雨，赶快完善资料，做一个有真相的新人吧！"));
	}

	@Test
	public void aNotificationIsPostedWhileTheAppIsAway() {
		Activity main = signedInAndListening("i11-away");
		final String uid = main.getIntent().getStringExtra("uid");
		// HOME sends the app to the background, so the notice has to end up as a system
		// notification.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		final NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		TestApp.server().xmpp().sendChat("106231", uid, userNotice("status5", uid, "hello"));
		TestApp.waitFor("a notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("您收到了1条新的信息...", posted.tickerText.toString());
		// The notification's PendingIntent keeps the intent it will fire, which carries the
		// open-message action and the uid as "userID".
		Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals("com.yueba.meteorshower_notification_message", opens.getAction());
		assertEquals(uid, opens.getStringExtra("userID"));
		assertEquals(1, prefs("push_number_notification").getInt(uid, 0));
	}

	@Test
	public void messagesAndTheEndOfADateFromABlacklistedSenderAreDropped() {
		final String uid = signedInAndListening("i11-black").getIntent().getStringExtra("uid");
		// Puts 106225 in both the iFriend and iBlack roster groups. The test then waits until the
		// server lists the sender in iBlack before sending anything.
		XmppTool.createEntry(XmppTool.getConnection(app(), false).getRoster(), "106225@www.appserver.example", "106225",
				new String[] { "iFriend", "iBlack" });
		TestApp.waitFor("the sender blacklisted", () -> TestApp.server().xmpp().groupMembers(uid, "iBlack").contains("106225"));
		TestApp.server().xmpp().sendChat("106225", uid, chat("106225", uid, "let me in"));
		TestApp.server().xmpp().sendChat("106225", uid, dateEnd("106225", uid, "Eve"));
		// This later chat from another sender acts as a marker. Once it is counted, the test
		// checks that none of the blacklisted sender's effects appeared.
		TestApp.server().xmpp().sendChat("106231", uid, chat("106231", uid, "hello"));
		TestApp.waitFor("the other chat counted", () -> prefs("push_appointment_chat").getInt("106231", 0) == 1);
		assertEquals(0, prefs("push_appointment_chat").getInt("106225", 0));
		assertFalse(prefs("push_is_have_appointment").getBoolean(uid + "106225", false));
		assertEquals(1, prefs("push_number_name").getInt("push_chat", 0));
		// A dialog announcing the end of the date would contain this text view.
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
			assertNull("no end of a date announced", shown.findViewById(R.id.dialog_appointment_end_tv));
		}
	}
}
