/*
 * Hides the main tab fragment's bottom layout once an attached animation ends; the start and
 * repeat callbacks do nothing.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;
import android.view.animation.Animation;

class BottomHideListener implements Animation.AnimationListener
{
    final MainTabFragment owner;

    BottomHideListener(MainTabFragment mainfragment)
    {
    	owner = mainfragment;
    }

    public void onAnimationEnd(Animation animation)
    {
        // INVISIBLE rather than GONE, so the layout still keeps its space.
        owner.bottomLayout.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
