/*
 * Drives the profile form that a QQ sign-in of a new account opens, through the app's own views
 * and dialogs under Robolectric. form() fakes the QQ answer with system properties and clicks the
 * QQ button on MainActivity, and the helpers fill sex and birthday through their dialogs. The
 * tests check four things: a complete profile leads to HelpActivity, with the uid stored in two
 * preference files and online over XMPP; the avatar can come from a gallery provider through the
 * cropper; missing fields or an @ in the nickname stop submission; and a future birthday is
 * refused.
 */
package com.evnoza.shower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoza.TestApp;
import com.evnoza.app.agreement.MainActivity;
import com.evnoza.app.agreement.R;

import hnz.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

/** Job 4: a new account fills in its profile (nickname, sex, birthday, avatar) and is registered with User/add_opens_user. */
@RunWith(com.evnoza.AppTestRunner.class)
public class PersonalInfoActivityTest {

	/**
	 * Runs after each test and removes the QQ answer that form() set, so no later test signs in
	 * with it by accident.
	 */
	@After
	public void forgetAccount() {
		System.clearProperty("qq.openid");
		System.clearProperty("qq.access_token");
		System.clearProperty("qq.expires_in");
	}

	/** The registration screen that a QQ sign-in of a new account opens. */
	private static PersonalInfoActivity form(String openId) {
		// Called only for its effect on the test server before the sign-in; the returned object is
		// not used here.
		TestApp.server();
		System.setProperty("qq.openid", openId);
		System.setProperty("qq.access_token", "token-" + openId);
		System.setProperty("qq.expires_in", "7776000");
		MainActivity main = TestApp.open(MainActivity.class, TestApp.launcher());
		// Lets MainActivity finish its startup work before the QQ button is clicked.
		TestApp.idle(300);
		main.findViewById(R.id.qq_login).performClick();
		// The cast fails the test if the sign-in opens any screen other than the registration
		// form.
		return (PersonalInfoActivity) TestApp.next(main);
	}

	/**
	 * Accepts whichever choice the sex chooser shows first, which the first test shows is 女; a
	 * second dialog follows and must also be confirmed, and each click is followed by idle so the
	 * next dialog is up.
	 */
	private static void pickSex(Activity form) {
		form.findViewById(R.id.input_sex).performClick();
		TestApp.idle(100);
		TestApp.dialog().findViewById(R.id.choose_sure).performClick();
		TestApp.idle(100);
		TestApp.dialog().findViewById(R.id.dlg_submit).performClick();
		TestApp.idle(100);
	}

	/**
	 * The year wheel starts at 1913 and the month and day wheels at 1, so 1990-5-17 selects items
	 * 77, 4 and 16.
	 */
	private static void pickBirthday(Activity form, int year, int month, int day) {
		form.findViewById(R.id.input_birthday).performClick();
		TestApp.idle(100);
		View picker = TestApp.dialog().getWindow().getDecorView();
		((WheelView) picker.findViewById(R.id.year)).setCurrentItem(year - 1913);
		((WheelView) picker.findViewById(R.id.month)).setCurrentItem(month - 1);
		((WheelView) picker.findViewById(R.id.day)).setCurrentItem(day - 1);
		picker.findViewById(R.id.choose_sure).performClick();
		TestApp.idle(100);
	}

	/**
	 * Reads the text shown in the view with the given id.
	 */
	private static String text(Activity form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	@Test
	public void aCompleteProfileIsRegisteredAndSignedIn() {
		PersonalInfoActivity form = form("i11-register");
		((EditText) form.findViewById(R.id.input_nick)).setText("Newcomer");
		pickSex(form);
		// The first choice of the sex chooser is shown as 女.
		assertEquals("女", text(form, R.id.input_sex));
		pickBirthday(form, 1990, 5, 17);
		// The birthday is shown without zero padding, as year-month-day.
		assertEquals("1990-5-17", text(form, R.id.input_birthday));
		// 17 May falls in Taurus, which the form fills in from the birthday.
		assertEquals("金牛座", text(form, R.id.constellation_info));
		TestApp.takePhoto(form, R.id.head_img);
		// takePhoto must leave a non-empty file at the path the form keeps for the avatar.
		assertTrue(new File(form.headImagePath).length() > 0);
		form.findViewById(R.id.tijiao).performClick();

		// The new uid travels in the next screen's intent, and it must match both stored copies
		// and be online at the XMPP server.
		Activity guide = TestApp.next(form);
		String uid = guide.getIntent().getStringExtra("uid");
		assertTrue(guide instanceof HelpActivity);
		assertEquals(uid, form.getSharedPreferences("userInfo", 0).getString("userId", null));
		assertEquals(uid, form.getSharedPreferences("LOGIN_INFO", 0).getString("user", null));
		assertTrue("signed in to the XMPP server", TestApp.server().xmpp().isOnline(uid));
	}

	/** A gallery app answers with a content URI whose _data column is the picture's path. */
	public static class Gallery extends android.content.ContentProvider {
		/**
		 * Static, so the test can set the file and the provider instance that Robolectric creates
		 * can read it.
		 */
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers every query with one row holding the picture's path, whatever URI or
			// projection is asked for.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picture.getPath() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void theAvatarCanComeFromTheGallery() {
		PersonalInfoActivity form = form("i11-gallery");
		// The picture must exist before the form reads the gallery's answer.
		Gallery.picture = new File(form.getCacheDir(), "gallery.jpg");
		TestApp.writePicture(Gallery.picture);
		Robolectric.setupContentProvider(Gallery.class, "i11.gallery");
		form.findViewById(R.id.head_img).performClick();
		TestApp.dialog().findViewById(R.id.openglry).performClick();
		// The intent the form started for a result after the gallery button was clicked.
		Intent pick = TestApp.forResult(form);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Plays the gallery's reply: a content URI under the authority registered above.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://i11.gallery/images/1")));
		Intent crop = TestApp.forResult(form);
		// The crop request is run in a real CropImage activity, and its result is passed back to
		// the form.
		Activity cropper = TestApp.open(com.evnoza.crop.CropImage.class, crop);
		TestApp.clickText(cropper.getWindow().getDecorView(), "确定");
		shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		assertTrue(new File(form.headImagePath).length() > 0);
	}

	@Test
	public void anIncompleteProfileIsRefused() {
		// First case: everything but the nickname is filled in.
		PersonalInfoActivity form = form("i11-incomplete");
		TestApp.takePhoto(form, R.id.head_img);
		pickBirthday(form, 1990, 5, 17);
		pickSex(form);
		form.findViewById(R.id.tijiao).performClick();
		assertEquals("你在偷懒哦，资料还没完善资料呢~ ", ((TextView) TestApp.dialog().findViewById(R.id.dlg_content)).getText().toString());
		TestApp.dialog().findViewById(R.id.dlg_submit).performClick();

		// Second case: a fresh account with a nickname but no sex chosen.
		form = form("i11-incomplete-2");
		TestApp.takePhoto(form, R.id.head_img);
		pickBirthday(form, 1990, 5, 17);
		((EditText) form.findViewById(R.id.input_nick)).setText("No sex");
		form.findViewById(R.id.tijiao).performClick();
		assertEquals("你在偷懒哦，资料还没完善资料呢~ ", ((TextView) TestApp.dialog().findViewById(R.id.dlg_content)).getText().toString());
		TestApp.dialog().findViewById(R.id.dlg_submit).performClick();
		TestApp.idle(300);
		// Neither refusal may start a next screen.
		assertNull("nothing submitted", shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void aNicknameWithAnAtSignIsRefused() {
		PersonalInfoActivity form = form("i11-at-sign");
		((EditText) form.findViewById(R.id.input_nick)).setText("me@home");
		pickSex(form);
		pickBirthday(form, 1990, 5, 17);
		TestApp.takePhoto(form, R.id.head_img);
		form.findViewById(R.id.tijiao).performClick();
		assertEquals("亲，昵称中含有特殊字符，请重新输入", ShadowToast.getTextOfLatestToast());
		TestApp.idle(300);
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void aBirthdayInTheFutureIsNotTakenAsAnAge() {
		PersonalInfoActivity form = form("i11-future");
		// Next year is after today whatever the current date, so the pick must be refused.
		pickBirthday(form, Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1);
		assertEquals("您选择的日期大于当前日期", ShadowToast.getTextOfLatestToast());
		// The field keeps its placeholder label instead of the refused date.
		assertEquals("生日", text(form, R.id.input_birthday));
	}
}
