/*
 * Relays the animation's start and end to the text view's rotateListener, which must be set before
 * the animation runs. Repeats are ignored.
 */
package com.dorvefen.slidingmenu.view;

import android.view.animation.Animation;

/**
 * Passes the incoming flip of an AutoScrollTextView on to its MarqueeListener.
 */
class ScrollAnimationListener implements Animation.AnimationListener {

	final AutoScrollTextView textView;

	ScrollAnimationListener(AutoScrollTextView textView) {
		this.textView = textView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		textView.rotateListener.onMarqueeStart();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// At the end, end is sent first and then cycle.
		textView.rotateListener.onMarqueeEnd();
		textView.rotateListener.onMarqueeCycle();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
