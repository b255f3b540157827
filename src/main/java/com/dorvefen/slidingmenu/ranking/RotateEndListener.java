/*
 * Animation listener that, when an animation ends, turns on fill-after for the main tab fragment's
 * rotateAnimation; the start and repeat callbacks do nothing.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.animation.Animation;

class RotateEndListener implements android.view.animation.Animation.AnimationListener
{
    final MainTabFragment owner;

    RotateEndListener(MainTabFragment mainfragment)
    {
    	owner = mainfragment;
    }

    public void onAnimationEnd(Animation animation)
    {
        owner.rotateAnimation.setFillAfter(true);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
