/*
 * Animation listener that makes bottomLayout on the owning WishHomeFragment VISIBLE when an
 * animation ends, so the bar stays shown afterwards. Start and repeat events are ignored.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {
   WishHomeFragment owner;

   FadeInAnimationListener(WishHomeFragment fragment)
   {
       owner = fragment;
   }

   @Override
   public void onAnimationEnd(Animation animation)
   {
       owner.bottomLayout.setVisibility(android.view.View.VISIBLE);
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
