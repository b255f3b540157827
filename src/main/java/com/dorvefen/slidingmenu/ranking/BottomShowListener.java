/*
 * Makes the main tab fragment's bottom layout visible once an attached animation ends; the start
 * and repeat callbacks do nothing.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;
import android.view.animation.Animation;

class BottomShowListener implements Animation.AnimationListener
{
    final MainTabFragment owner;

    BottomShowListener(MainTabFragment mainfragment)
    {
    	owner = mainfragment;
    }

    public void onAnimationEnd(Animation animation)
    {
        // onAnimationEnd fires once, after any repeats.
        owner.bottomLayout.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
