package com.dorvefen.dodowaterfall;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

/**
 * Shows and hides a panel with a fade of the given length.
 */
public class LayoutAnimator {

	public static void show(RelativeLayout layout, int duration) {
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(duration);
		layout.setVisibility(View.VISIBLE);
		layout.startAnimation(animation);
	}

	public static void hide(RelativeLayout layout, int duration) {
		AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(duration);
		layout.startAnimation(animation);
		// A view with a running animation is still drawn, so the fade stays visible.
		layout.setVisibility(View.GONE);
	}
}
