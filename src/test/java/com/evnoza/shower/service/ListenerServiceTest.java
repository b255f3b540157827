/*
 * Runs ListenerService the way the device would, after a real sign-in: alarms are read from the
 * shadow AlarmManager and fired, and the service they start is run by hand. The fake server pushes
 * a status5 notice over XMPP, and the tests read the per-user badge count that the service keeps
 * in push_number_name. The tests check four things: reconnection after a disconnect, by alarm and
 * by connectivity broadcast; that a restarted service counts a notice once; that the notification
 * opens SlidingActivity in a new task; and that the chat-data-init broadcast clears cached camera
 * files and stores the position set in the location.* properties.
 */
package com.evnoza.shower.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.dorvefen.slidingmenu.activity.SlidingActivity;

import com.evnoza.TestApp;
import com.evnoza.app.XmppTool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Job 6: StartReceiver's alarms start ListenerService, which keeps the XMPP session and listens for pushes. */
@RunWith(com.evnoza.AppTestRunner.class)
public class ListenerServiceTest {

	/**
	 * Clears the position set by the cache test, so the stub location client reports null in later
	 * tests.
	 */
	@After
	public void forgetLocation() {
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
		System.clearProperty("location.city");
		System.clearProperty("location.address");
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A notice from another user (status5: "X looked at your profile"), as the server pushes it. */
	static String notice(String to) {
		// The sender is always user 106231; only the recipient varies.
		return "{\"type\":\"iSysFromUser\",\"msgDic\":{\"status\":\"status5\",\"toUserName\":\"" + to
				+ "\",\"fromUserName\":\"106231\",\"hisNickname\":\"Secretary\",\"hisAvatar\":\"\",\"thisMsg\":\"hello\"}}";
	}

	static int userBadge(String uid) {
		// The count is keyed by uid plus a fixed suffix (uid 42 gives 42push_message_user), and it
		// reads 0 when nothing was counted.
		return app().getSharedPreferences("push_number_name", 0).getInt(uid + "push_message_user", 0);
	}

	@Test
	public void theAlarmsStartTheServiceThatKeepsTheSessionAndListens() {
		final String uid = TestApp.signIn("i11-keep", "Keeper").getIntent().getStringExtra("uid");
		Map<String, ScheduledAlarm> alarms = new HashMap<String, ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Alarms are keyed by the action of their PendingIntent's intent, so of two alarms
			// with the same action only the last is kept.
			alarms.put(shadowOf(alarm.operation).getSavedIntent().getAction(), alarm);
		}
		// Intervals are in milliseconds: 300 s to restart the service and 30 s to check the XMPP
		// connection.
		assertEquals(300 * 1000, alarms.get("com.yueba.service_start").interval);
		assertEquals(30 * 1000, alarms.get("com.yueba.xmpp_connection").interval);
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarms.get("com.yueba.xmpp_connection").type);

		TestApp.fireAlarm("com.yueba.service_start");
		assertTrue(TestApp.runStartedService() instanceof ListenerService);
		TestApp.server().xmpp().sendChat("106231", uid, notice(uid));
		// The count is polled because it is not expected to change as soon as sendChat returns.
		TestApp.waitFor("the notice counted", () -> userBadge(uid) == 1);

		XmppTool.disconnect();
		assertFalse(TestApp.server().xmpp().isOnline(uid));
		// The connection alarm alone must bring the session back.
		TestApp.fireAlarm("com.yueba.xmpp_connection");
		TestApp.waitFor("the session back", () -> TestApp.server().xmpp().isOnline(uid));
		TestApp.server().xmpp().sendChat("106231", uid, notice(uid));
		TestApp.waitFor("the next notice counted", () -> userBadge(uid) == 2);
	}

	@Test
	public void aServiceStartedAgainAfterItWasStoppedCountsEachNoticeOnce() {
		final String uid = TestApp.signIn("i11-again", "Again").getIntent().getStringExtra("uid");
		TestApp.fireAlarm("com.yueba.service_start");
		// The first instance is destroyed before the second start, so a listener it failed to
		// release would count the notice a second time.
		TestApp.runStartedService().onDestroy();
		TestApp.fireAlarm("com.yueba.service_start");
		TestApp.runStartedService();
		TestApp.server().xmpp().sendChat("106231", uid, notice(uid));
		TestApp.waitFor("the notice counted", () -> userBadge(uid) > 0);
		// Waits longer after the first count so a duplicate count would have time to show.
		TestApp.idle(500);
		assertEquals(1, userBadge(uid));
	}

	@Test
	public void tappingTheNotificationOpensTheMainScreen() throws Exception {
		Activity main = TestApp.signIn("i11-tap", "Tapper");
		String uid = main.getIntent().getStringExtra("uid");
		TestApp.fireAlarm("com.yueba.service_start");
		TestApp.runStartedService();
		// Presses HOME before the notice arrives, after which a notification is expected.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		final NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		TestApp.server().xmpp().sendChat("106231", uid, notice(uid));
		TestApp.waitFor("a notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);

		// Empties the started-activity queue so the next entry can only come from the
		// notification.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
		TestApp.idle(100);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SlidingActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Opening the notification removes the uid's entry from the notification counts.
		assertFalse(app().getSharedPreferences("push_number_notification", 0).contains(uid));
	}

	@Test
	public void aNetworkChangeRestoresTheSession() {
		final String uid = TestApp.signIn("i11-network", "Roamer").getIntent().getStringExtra("uid");
		TestApp.fireAlarm("com.yueba.service_start");
		TestApp.runStartedService();
		XmppTool.disconnect();
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestApp.waitFor("the session back", () -> TestApp.server().xmpp().isOnline(uid));
	}

	@Test
	public void theChatDataInitClearsTheCachesAndTakesThePosition() throws Exception {
		System.setProperty("location.latitude", "31.2");
		System.setProperty("location.longitude", "121.5");
		System.setProperty("location.city", "上海");
		System.setProperty("location.address", "人民广场");
		TestApp.signIn("i11-caches", "Cleaner");
		TestApp.fireAlarm("com.yueba.service_start");
		TestApp.runStartedService();
		// A stale file in the camera cache folder; the init must delete it but keep the folder.
		File stale = new File(android.os.Environment.getExternalStorageDirectory(), "hnz/meteorShower/cache/camera/old.jpg");
		TestApp.writePicture(stale);
		// With the stored position emptied, the city can only come back through the init
		// broadcast.
		app().getSharedPreferences("locationInfo", 0).edit().clear().commit();

		app().sendBroadcast(new Intent("com.yueba.meteorshower_chat_data_init"));
		TestApp.idle(100);
		assertFalse(stale.exists());
		assertTrue(stale.getParentFile().isDirectory());
		assertEquals("上海", app().getSharedPreferences("locationInfo", 0).getString("city", null));
	}
}
