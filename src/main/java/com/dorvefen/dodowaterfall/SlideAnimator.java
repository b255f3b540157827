package com.dorvefen.dodowaterfall;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * Opens and closes a fan menu: the children of the layout spread out on a half circle of the given
 * radius above their resting place, from the left to the right, and come back. A child rests
 * invisible; it is moved through its margins, so it must not be centred by a layout rule.
 */
public class SlideAnimator {

	public static void slideOut(RelativeLayout layout, int duration, float distance) {
		slide(layout, duration, distance, true);
	}

	public static void slideBack(RelativeLayout layout, int duration, float distance) {
		slide(layout, duration, distance, false);
	}

	/**
	 * Moves each child out to its place on the half circle and shows it, or from there back to
	 * rest and hides it.
	 */
	private static void slide(RelativeLayout layout, int duration, float distance, boolean out) {
		int count = layout.getChildCount();
		int sign = out ? 1 : -1;
		for (int i = 0; i < count; i++) {
			View child = layout.getChildAt(i);
			double angle = count > 1 ? Math.PI * (count - 1 - i) / (count - 1) : Math.PI / 2;
			int dx = (int) (distance * Math.cos(angle));
			int dy = (int) (-distance * Math.sin(angle));
			move(child, sign * dx, sign * dy, duration);
			// Hidden on the way back: a view with a running animation is still drawn, so the way
			// back stays visible.
			child.setVisibility(out ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Shifts the child by dx, dy whichever parent edges it is aligned to, and animates it there
	 * from where it was.
	 */
	private static void move(View child, int dx, int dy, int duration) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
		params.leftMargin += dx;
		params.rightMargin -= dx;
		params.topMargin += dy;
		params.bottomMargin -= dy;
		child.setLayoutParams(params);
		TranslateAnimation animation = new TranslateAnimation(-dx, 0, -dy, 0);
		animation.setDuration(duration);
		child.startAnimation(animation);
	}
}
