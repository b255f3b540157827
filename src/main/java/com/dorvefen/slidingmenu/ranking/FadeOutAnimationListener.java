/*
 * Animation listener that sets bottomLayout on the owning WishHomeFragment to INVISIBLE when an
 * animation ends. The bar keeps its layout space but is not drawn. Start and repeat events are
 * ignored.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
	WishHomeFragment owner;
	
	FadeOutAnimationListener(WishHomeFragment wishfragment) {
		owner = wishfragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.bottomLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
