package com.evnoza.app.agreement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvefen.slidingmenu.activity.SlidingActivity;
import com.evnoza.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * The start command (README, "Start"): starts the replacement server, then the app from the manifest's launcher in
 * Robolectric, signs in as a new user with the QQ stand-in and prints what each screen it passes shows. The QQ account
 * comes from the system property qq.openid (a new one by default); the app's own log goes to target/app-start.log.
 * Not named *Test, so the normal test run leaves it out:
 * {@code mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(com.evnoza.AppTestRunner.class)
public class AppStart {

	private PrintStream out;

	@Test
	public void start() throws Exception {
		out = System.out;
		PrintStream log = new PrintStream(new FileOutputStream(new File("target", "app-start.log")), true, "UTF-8");
		PrintStream err = System.err;
		System.setOut(log);
		System.setErr(log);
		try {
			TestApp.server();
			out.println("Replacement server: HTTP on 80, 443 (https) and 9090, XMPP on 5222");
			String openId = System.getProperty("qq.openid", "new-user-" + System.currentTimeMillis());
			String nickname = System.getProperty("start.nickname", "Newcomer");
			out.println("Signing in with QQ as " + openId + " (" + nickname + ")");
			SlidingActivity main = (SlidingActivity) TestApp.signIn(openId, nickname, this::print);

			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
			final TextView name = (TextView) main.findViewById(R.id.appNameTextView);
			TestApp.waitFor("the member's data", () -> name.getText().length() > 0);
			print("Main screen: " + main.currentFragment.getClass().getSimpleName(), main.findViewById(R.id.center_frame));
			main.onBackPressed();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			TestApp.idle(500); // the avatar loads in the background
			print("Left menu (Back opens it)", main.findViewById(R.id.left_frame));
		} finally {
			System.setOut(out);
			System.setErr(err);
			log.close();
			out.println("(the app's own log: target/app-start.log)");
		}
	}

	private void print(Activity screen) {
		String title = screen.getClass().getSimpleName();
		if (screen instanceof MainActivity) {
			title += " (sign-in)";
		} else if (screen instanceof com.evnoza.shower.activity.PersonalInfoActivity) {
			title += " (registration, filled in and sent)";
		} else if (screen instanceof com.evnoza.shower.activity.HelpActivity) {
			title += " (guide)";
		}
		print(title, screen.findViewById(android.R.id.content));
	}

	private void print(String title, View root) {
		out.println();
		out.println("== " + title);
		describe(root, "  ");
	}

	/** The visible texts and pictures below view, one a line; every entry of a list. */
	private void describe(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0 || view instanceof EditText) {
				out.println(indent + view.getClass().getSimpleName() + " \"" + text + "\"" + id(view));
			}
		} else {
			String picture = view instanceof ImageView ? picture(((ImageView) view).getDrawable()) : null;
			String background = picture(view.getBackground());
			if (picture != null || background != null) {
				out.println(indent + "[" + (picture != null ? picture : background) + "]" + id(view));
			}
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				out.println(indent + "entry " + (i + 1) + ":");
				describe(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), indent);
			}
		}
	}

	private static String id(View view) {
		return view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
	}

	/** The resource name a drawable was made from, "picture" for a bitmap made otherwise, or null. */
	private static String picture(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		int id = shadowOf(drawable).getCreatedFromResId();
		if (id > 0) {
			return "image " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
		}
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null ? "picture" : null;
	}
}
