/*
 * Keeps one lazily created instance that adds a floating icon through the WindowManager and
 * removes it again. The icon is sized and placed from the display metrics. show and hide record
 * the state in AppState.secretaryShown. The activity held here is the one SecretaryClickListener
 * uses when the icon is clicked.
 */
package com.evnoza.app;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.evnoza.app.agreement.R;
import com.evnoza.map.DemoApplication;
import com.dorvefen.slidingmenu.activity.SlidingActivity;

public class SecretaryWindow {

	private static SecretaryWindow instance;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	private FloatingImageView secretaryIconImage = null;
	SlidingActivity activity;
	private int screenWidth;
	private int screenHeight;

	private SecretaryWindow() {
	}

	/**
	 * synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized SecretaryWindow getInstance() {
		if (instance == null) {
			instance = new SecretaryWindow();
		}
		return instance;
	}

	private void reset(SlidingActivity activity) {
		windowManager = null;
		layoutParams = null;
		secretaryIconImage = null;
		this.activity = activity;
	}

	public void show(SlidingActivity activity) {
		reset(activity);
		secretaryIconImage = new FloatingImageView(activity.getApplicationContext());
		secretaryIconImage.setOnClickListener(new SecretaryClickListener(this));
		secretaryIconImage.setImageResource(R.drawable.secretary_icon);
		windowManager = (WindowManager) activity.getApplicationContext().getSystemService("window");
		
		DisplayMetrics display = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(display);

		screenWidth = display.widthPixels;
		screenHeight = display.heightPixels;

		layoutParams = ((DemoApplication) activity.getApplication()).getWindowParams();
		layoutParams.type = 2002;
		layoutParams.format = 0x1;
		layoutParams.flags = 0x28;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// x starts at the full screen width and y at half the height, with the origin at the top
		// left.
		layoutParams.x = screenWidth;
		layoutParams.y = screenHeight/2;
		
		// The icon's side is a quarter of the shorter dimension. For example, a 1080×1920 display
		// gives 1080/4 = 270 pixels for both width and height.
		int wh = screenWidth <= screenHeight ?  screenWidth : screenHeight;
		layoutParams.width = wh/4;
		layoutParams.height = wh/4;

		windowManager.addView(secretaryIconImage, layoutParams);

		AppState.secretaryShown = true;
	}

	/**
	 * With no icon shown this only clears the flag and the activity.
	 */
	public void hide() {
		if (windowManager != null && secretaryIconImage != null) {
			windowManager.removeView(secretaryIconImage);
			secretaryIconImage = null;
		}
		// Clearing the activity means a later click needs show to be called again first.
		activity = null;
		AppState.secretaryShown = false;
	}
}
