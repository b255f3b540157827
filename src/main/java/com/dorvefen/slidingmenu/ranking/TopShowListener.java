/*
 * Makes the main tab fragment's top layout visible once an attached animation ends; the start and
 * repeat callbacks do nothing.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;
import android.view.animation.Animation;

class TopShowListener implements android.view.animation.Animation.AnimationListener
{
	TopShowListener(MainTabFragment mainfragment)
	{
		owner = mainfragment;
	}

	public void onAnimationEnd(Animation animation)
	{
		// The head layout is shown as well, although the matching hide listener only hides the top
		// layout.
		owner.topLayout.setVisibility(View.VISIBLE);
		owner.headLayout.setVisibility(View.VISIBLE);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}

	final MainTabFragment owner;
}
