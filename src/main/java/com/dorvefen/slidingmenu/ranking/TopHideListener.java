/*
 * Hides the main tab fragment's top layout with INVISIBLE once an attached animation ends. Unlike
 * the show listener, it leaves the head layout untouched.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;
import android.view.animation.Animation;

class TopHideListener implements android.view.animation.Animation.AnimationListener
{

	public void onAnimationEnd(Animation animation)
	{
		owner.topLayout.setVisibility(View.INVISIBLE);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}

	final MainTabFragment owner;

	TopHideListener(MainTabFragment mainfragment)
	{
		owner = mainfragment;
	}
}
