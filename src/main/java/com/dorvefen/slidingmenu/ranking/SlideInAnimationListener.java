/*
 * Animation listener that sets menuView on the owning WishHomeFragment to VISIBLE when an
 * animation ends, so the view stays shown afterwards. Start and repeat events are ignored.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;
import android.view.animation.Animation;

class SlideInAnimationListener implements Animation.AnimationListener {
	final WishHomeFragment owner;

	SlideInAnimationListener(WishHomeFragment wishHomeFragment) {
		this.owner = wishHomeFragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.menuView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
