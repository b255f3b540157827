/*
 * Tests the main sliding shell: the left menu opened with Back, the page each menu row puts in the
 * centre, the square swiped in from the right, and a second Back leaving the app. Every step that
 * moves a menu is followed by settle, which advances the main looper's clock and draws one frame.
 * Assertions only run after that. The tests read the activity's currentFragment and its
 * isLeftViewShown and isRightViewShown state rather than pixels.
 */
package com.dorvefen.slidingmenu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.evnoza.TestApp;
import com.evnoza.app.agreement.R;
import com.menu.panel.AppointmentPage;
import com.menu.panel.FriendPage;
import com.menu.panel.MessageListPage;
import com.menu.panel.MessagePage;
import com.menu.panel.MissionPage;
import com.menu.panel.MyGoldPage;
import com.menu.panel.PersonalPage;
import com.menu.panel.RankingFragment;
import com.menu.panel.SettingFragment;
import com.menu.panel.ShopFragment;
import com.menu.panel.WishFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

/** Job 9: the main shell: the left menu, the centre page it picks, the square on the right, Back. */
@RunWith(com.evnoza.AppTestRunner.class)
public class SlidingActivityTest {

	/** Lets the menu's 500 ms slide finish and draws a frame, where the menu takes its new position. */
	public static void settle(SlidingActivity main) {
		// 600 ms covers the 500 ms slide with 100 ms to spare.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		View window = main.getWindow().getDecorView();
		// The bitmap only gives the draw pass a target; its pixels are never read.
		window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
		TestApp.idle(50);
	}

	private static void openMenu(SlidingActivity main) {
		main.onBackPressed();
		settle(main);
		assertTrue(main.isLeftViewShown());
	}

	@Test
	public void theMenuOpensEachPageAndCloses() {
		SlidingActivity main = (SlidingActivity) TestApp.signIn("i11-shell", "Shell");
		assertEquals("home first", WishFragment.class, main.currentFragment.getClass());
		ListView menu = (ListView) main.findViewById(R.id.leftlistview);
		assertEquals(9, menu.getAdapter().getCount());
		Class<?>[] pages = { AppointmentPage.class, MessagePage.class, MessageListPage.class, FriendPage.class, RankingFragment.class, MissionPage.class,
				ShopFragment.class, MyGoldPage.class, WishFragment.class };
		// Each entry differs from the one before, so every click switches pages; the walk ends on
		// entry 8, the home page. pages[entry] is the class expected for that row, e.g. entry 4
		// gives RankingFragment.
		for (int entry : new int[] { 4, 5, 6, 7, 0, 1, 2, 3, 8 }) {
			openMenu(main);
			// performItemClick needs a row view; getView builds a fresh one for the entry instead
			// of relying on laid-out rows.
			menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, entry);
			settle(main);
			assertEquals(pages[entry], main.currentFragment.getClass());
			assertTrue(main.currentFragment.isVisible());
			assertFalse(main.isLeftViewShown());
		}
		openMenu(main);
		main.findViewById(R.id.leftmenu_titleLayout).performClick();
		settle(main);
		assertEquals(PersonalPage.class, main.currentFragment.getClass());
		openMenu(main);
		main.findViewById(R.id.settinglistview).performClick();
		settle(main);
		assertEquals(SettingFragment.class, main.currentFragment.getClass());
		assertFalse(main.isLeftViewShown());
	}

	@Test
	public void backOpensTheMenuAndThenLeaves() {
		SlidingActivity main = (SlidingActivity) TestApp.signIn("i11-back", "Back");
		main.onBackPressed();
		settle(main);
		assertTrue(main.isLeftViewShown());
		assertFalse(main.isFinishing());
		// With the menu already open, Back finishes the activity instead of opening the menu
		// again.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/**
	 * Sends one down, ten moves each a tenth of the way 100 ms apart, and an up at 1100 ms. On a
	 * 480 px wide view, going from 470 to 10 moves x by -46 px per step.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void theSquareSlidesInFromTheRightAndBackClosesIt() {
		SlidingActivity main = (SlidingActivity) TestApp.signIn("i11-square", "Square");
		String uid = main.getIntent().getStringExtra("uid");
		// An unread count of 5 is stored under the user's id, so the swipe must visibly clear it
		// to 0. The default of -1 tells a removed key apart from a cleared one.
		main.getSharedPreferences("push_group_chat", 0).edit().putInt(uid, 5).commit();
		// Starting 10 px inside the right edge and ending 10 px from the left pulls in the right
		// view.
		swipe(main.slidingMenu, main.slidingMenu.getWidth() - 10, 10);
		settle(main);
		assertTrue(main.isRightViewShown());
		assertEquals("the square's unread count is cleared", 0, main.getSharedPreferences("push_group_chat", 0).getInt(uid, -1));

		main.onBackPressed();
		settle(main);
		assertFalse(main.isRightViewShown());
		assertFalse(main.isLeftViewShown());
	}
}
