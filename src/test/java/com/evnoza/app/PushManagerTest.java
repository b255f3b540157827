package com.evnoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.evnoza.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 7: pushes that reach the running ListenerService are handled by PushManager and IncomingMessageHandler. */
@RunWith(com.evnoza.AppTestRunner.class)
public class PushManagerTest {

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static SharedPreferences prefs(String name) {
		return app().getSharedPreferences(name, 0);
	}

	/** Signs in and starts the background service, as the alarm does; returns the main screen. */
	static Activity signedInAndListening(String openId) {
		Activity main = TestApp.signIn(openId, "Listener");
		TestApp.fireAlarm("com.yueba.service_start");
		TestApp.runStartedService();
		return main;
	}

	static String chat(String from, String to, String text) {
		return "{\"type\":\"iMsg\",\"msgDic\":{\"FromUserName\":\"" + from + "\",\"ToUserName\":\"" + to + "\",\"Content\":\"" + text + "\"}}";
	}

	private static String systemNotice(String status) {
		return "{\"type\":\"iSysFromSys\",\"msgDic\":{\"status\":\"" + status + "\",\"thisMsg\":\"news\",\"special\":\"\"}}";
	}

	private static String userNotice(String status, String to) {
		return "{\"type\":\"iSysFromUser\",\"msgDic\":{\"status\":\"" + status + "\",\"toUserName\":\"" + to
				+ "\",\"fromUserName\":\"106231\",\"hisNickname\":\"Secretary\",\"hisAvatar\":\"\",\"thisMsg\":\"hello\",\"special\":\"w1\"}}";
	}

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
	public void noticesAndChatMessagesAreCountedOnTheirBadges() {
		final String uid = signedInAndListening("i11-push").getIntent().getStringExtra("uid");
		assertEquals("the three first-login notices", 3, prefs("push_number_name").getInt(uid + "push_message_system", 0));
		int redPoints = redPoints();
		TestApp.server().xmpp().sendChat("106231", uid, userNotice("status2", uid));
		TestApp.server().xmpp().sendChat("106231", uid, systemNotice("status22"));
		TestApp.server().xmpp().sendChat("106225", uid, chat("106225", uid, "hi"));
		TestApp.waitFor("the chat counted", () -> prefs("push_number_name").getInt("push_chat", 0) == 1);
		assertEquals(1, prefs("push_number_name").getInt(uid + "push_message_user", 0));
		assertEquals(4, prefs("push_number_name").getInt(uid + "push_message_system", 0));
		assertEquals(1, prefs("push_appointment_chat").getInt("106225", 0));
		assertTrue("a date opened with the sender", prefs("push_is_have_appointment").getBoolean(uid + "106225", false));
		assertEquals(1, prefs("push_appointment_ing").getInt("meteor_shower" + uid, 0));
		assertEquals(redPoints + 3, redPoints());
	}

	@Test
	public void aNotificationIsPostedWhileTheAppIsAway() {
		Activity main = signedInAndListening("i11-away");
		final String uid = main.getIntent().getStringExtra("uid");
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		final NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		TestApp.server().xmpp().sendChat("106231", uid, userNotice("status5", uid));
		TestApp.waitFor("a notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("您收到了1条新的信息...", posted.tickerText.toString());
		Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals("com.yueba.meteorshower_notification_message", opens.getAction());
		assertEquals(uid, opens.getStringExtra("userID"));
		assertEquals(1, prefs("push_number_notification").getInt(uid, 0));
	}

	@Test
	public void messagesFromABlacklistedSenderAreDropped() {
		final String uid = signedInAndListening("i11-black").getIntent().getStringExtra("uid");
		XmppTool.createEntry(XmppTool.getConnection(app(), false).getRoster(), "106225@www.appserver.example", "106225",
				new String[] { "iFriend", "iBlack" });
		TestApp.waitFor("the sender blacklisted", () -> TestApp.server().xmpp().groupMembers(uid, "iBlack").contains("106225"));
		TestApp.server().xmpp().sendChat("106225", uid, chat("106225", uid, "let me in"));
		TestApp.server().xmpp().sendChat("106231", uid, chat("106231", uid, "hello"));
		TestApp.waitFor("the other chat counted", () -> prefs("push_appointment_chat").getInt("106231", 0) == 1);
		assertEquals(0, prefs("push_appointment_chat").getInt("106225", 0));
		assertFalse(prefs("push_is_have_appointment").getBoolean(uid + "106225", false));
		assertEquals(1, prefs("push_number_name").getInt("push_chat", 0));
	}
}
