/*
 * Drives the app's update offer end to end under Robolectric: a signed-in user gets an
 * iUpdateEvent chat from the test server's XMPP side, and the tests read the AlertDialog the app
 * raises from its title and text views. The first test taps the positive button and checks that
 * the next started activity views the downloaded file as an APK. The second sends the push while
 * the user is offline and checks that the next start shows it at once, with no visible cancel
 * button.
 */
package com.dorvefen.slidingmenu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;

/** Job 10: an iUpdateEvent push offers the update, which downloads /Public/update.apk and hands it to the installer. */
@RunWith(com.evnoza.AppTestRunner.class)
public class AppUpdateTest {

	/**
	 * Builds the chat body the server sends. The UpdateType decides the dialog: "Later" leaves the
	 * negative button visible and "Now" hides it, as the two tests assert.
	 */
	private static String update(String type, String message) {
		return "{\"type\":\"iUpdateEvent\",\"msgDic\":{\"UpdateType\":\"" + type + "\",\"Msg\":\"" + message + "\",\"iType\":\"1\"}}";
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void anUpdatePushOffersTheDownloadAndHandsTheApkToTheInstaller() throws Exception {
		SlidingActivity main = (SlidingActivity) TestApp.signIn("i11-update", "Updater");
		String uid = main.getIntent().getStringExtra("uid");
		// The alarm and the started service must run before the chat is sent, so the app has a
		// live client when it arrives.
		TestApp.fireAlarm("com.yueba.service_start");
		TestApp.runStartedService();
		TestApp.server().xmpp().sendChat("106231", uid, update("Later", "2.0 is out"));
		TestApp.waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_appointment_end_title) != null);
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新", text(dialog, R.id.dialog_appointment_end_title));
		assertEquals("2.0 is out", text(dialog, R.id.dialog_appointment_end_tv));
		assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.waitFor("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] head = new byte[2];
		FileInputStream apk = new FileInputStream(new File(install.getData().getPath()));
		apk.read(head);
		apk.close();
		// An APK is a zip archive, so a real downloaded file starts with the two bytes PK.
		assertEquals("PK", new String(head, "US-ASCII"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void anUpdateThatCameWhileAwayIsOfferedAtTheNextStartWithoutCancelWhenUrgent() {
		final String uid = TestApp.signIn("i11-update-now", "Urgent").getIntent().getStringExtra("uid");
		TestApp.newProcess();
		// The chat is sent only after the server reports the user offline, so it can only be
		// handled at the next start.
		TestApp.waitFor("the user offline", () -> !TestApp.server().xmpp().isOnline(uid));
		TestApp.server().xmpp().sendChat("106231", uid, update("Now", "3.0 is required"));

		Activity main = TestApp.startAgain();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("3.0 is required", text(dialog, R.id.dialog_appointment_end_tv));
		assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
		// The stored isUpApp flag must be false once the dialog has shown, so the same update is
		// not offered again.
		assertFalse("offered once", RuntimeEnvironment.getApplication().getSharedPreferences("UpAppInfo", 0).getBoolean("isUpApp", false));
	}
}
