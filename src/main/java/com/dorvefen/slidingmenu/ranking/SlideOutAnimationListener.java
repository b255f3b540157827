/*
 * Animation listener that sets menuView on the owning WishHomeFragment to INVISIBLE when an
 * animation ends. The view keeps its layout space but is not drawn. Start and repeat events do
 * nothing.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.animation.Animation;

class SlideOutAnimationListener implements Animation.AnimationListener {
	   WishHomeFragment owner;

	   SlideOutAnimationListener(WishHomeFragment fragment)
	   {
	       owner = fragment;
	   }

	   @Override
	   public void onAnimationEnd(Animation animation)
	   {
	       owner.menuView.setVisibility(android.view.View.INVISIBLE);
	   }

	   @Override
	   public void onAnimationRepeat(Animation animation)
	   {
	   }

	   @Override
	   public void onAnimationStart(Animation animation)
	   {
	   }
	}
