/*
 * Launches MainActivity against the test server and clicks its QQ and Weibo buttons. The
 * third-party accounts are supplied through system properties, which each test sets and the After
 * method clears. Depending on whether an account is set and already known to the server, a click
 * leads to PersonalInfoActivity for registration, to SlidingActivity with the stored uid, or to a
 * failure toast. forgetUser clears only the local userInfo preferences, so a known account must
 * sign in again through the server.
 */
package com.evnoza.app.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;
import com.evnoza.shower.activity.PersonalInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 3: the launch screen, and signing in with QQ or Weibo through User/opens_user. */
@RunWith(com.evnoza.AppTestRunner.class)
public class MainActivityTest {

	@After
	public void forgetAccounts() {
		// System properties outlive a single test, so every account key is removed; otherwise a
		// later test that expects no account would still see the previous one.
		for (String key : new String[] { "qq.openid", "qq.access_token", "qq.expires_in", "weibo.uid", "weibo.token", "weibo.expires_in" }) {
			System.clearProperty(key);
		}
	}

	/**
	 * The test server is touched before the activity opens; the 300 ms idle lets the launch
	 * screen's first scheduled work run before any view is checked.
	 */
	private static MainActivity launch() {
		TestApp.server();
		MainActivity main = TestApp.open(MainActivity.class, TestApp.launcher());
		TestApp.idle(300);
		return main;
	}

	/** Forgets the stored user, as a new install would; the account stays on the server. */
	private static void forgetUser() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().clear().commit();
	}

	/**
	 * The token is derived from the openid, so openid "a" gives "token-a", which the registration
	 * test reads back from the opentak extra; 7776000 seconds is 90 days.
	 */
	private static void qqAccount(String openId) {
		System.setProperty("qq.openid", openId);
		System.setProperty("qq.access_token", "token-" + openId);
		System.setProperty("qq.expires_in", "7776000");
	}

	@Test
	public void launchShowsTheSignInButtonsToANewUser() {
		MainActivity main = launch();
		assertTrue(main.findViewById(R.id.qq_login).isShown());
		assertTrue(main.findViewById(R.id.sina_login).isShown());
	}

	@Test
	public void launchWithAStoredUserGoesStraightToTheMainScreen() {
		Activity first = TestApp.signIn("i11-launch", "Launcher");
		String uid = first.getIntent().getStringExtra("uid");
		MainActivity main = launch();
		// With a stored user the login area stays hidden, and the next activity is the main screen
		// carrying the same uid.
		assertFalse(main.findViewById(R.id.login).isShown());
		Activity next = TestApp.next(main);
		assertTrue(next instanceof SlidingActivity);
		assertEquals(uid, next.getIntent().getStringExtra("uid"));
	}

	@Test
	public void qqSignInOfANewAccountOpensTheRegistration() {
		qqAccount("i11-qq-new");
		MainActivity main = launch();
		main.findViewById(R.id.qq_login).performClick();
		Activity next = TestApp.next(main);
		assertTrue(next instanceof PersonalInfoActivity);
		// The opens extra is "2" for QQ here and "1" for Weibo in the Weibo test.
		assertEquals("2", next.getIntent().getStringExtra("opens"));
		assertEquals("i11-qq-new", next.getIntent().getStringExtra("openId"));
		assertEquals("token-i11-qq-new", next.getIntent().getStringExtra("opentak"));
	}

	@Test
	public void qqSignInOfARegisteredAccountSignsIn() {
		String uid = TestApp.signIn("i11-qq-known", "Known").getIntent().getStringExtra("uid");
		// The account already exists on the server from signIn; clearing only the local user makes
		// the click go through the server, which must return the same uid and store it in userInfo
		// again.
		forgetUser();
		MainActivity main = launch();
		main.findViewById(R.id.qq_login).performClick();
		Activity next = TestApp.next(main);
		assertTrue(next instanceof SlidingActivity);
		assertEquals(uid, next.getIntent().getStringExtra("uid"));
		assertEquals(uid, main.getSharedPreferences("userInfo", 0).getString("userId", null));
	}

	@Test
	public void qqSignInRefusedByTheServerShowsItsMessage() {
		// An empty openid makes the server refuse; its answer arrives later, hence waitFor, and
		// the login area stays shown afterwards.
		qqAccount("");
		MainActivity main = launch();
		main.findViewById(R.id.qq_login).performClick();
		TestApp.waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("授权失败，请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(main.findViewById(R.id.login).isShown());
	}

	@Test
	public void qqSignInWithoutAnAccountShowsAFailure() {
		// No QQ property is set, and the toast is read at once with no waiting.
		MainActivity main = launch();
		main.findViewById(R.id.qq_login).performClick();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weiboSignInRegistersAndSignsIn() {
		System.setProperty("weibo.uid", "i11-weibo");
		System.setProperty("weibo.token", "token-i11-weibo");
		System.setProperty("weibo.expires_in", "7776000");
		MainActivity main = launch();
		main.findViewById(R.id.sina_login).performClick();
		Activity form = TestApp.next(main);
		assertTrue(form instanceof PersonalInfoActivity);
		assertEquals("1", form.getIntent().getStringExtra("opens"));
		assertEquals("i11-weibo", form.getIntent().getStringExtra("openId"));
		// register fills in the form with that name, and the activity it leads to carries the new
		// uid.
		String uid = TestApp.next(TestApp.register(form, "Weibo")).getIntent().getStringExtra("uid");

		// Second pass: the same Weibo account, with the local user forgotten, must sign straight
		// in to the uid created above.
		forgetUser();
		main = launch();
		main.findViewById(R.id.sina_login).performClick();
		assertEquals(uid, TestApp.next(main).getIntent().getStringExtra("uid"));
	}

	@Test
	public void weiboSignInWithoutAnAccountShowsAFailure() {
		MainActivity main = launch();
		main.findViewById(R.id.sina_login).performClick();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
	}
}
