package com.dorvefen.slidingmenu.ranking;

import android.view.animation.Animation;

class TopShowListener implements android.view.animation.Animation.AnimationListener
{
	TopShowListener(MainTabFragment mainfragment)
	{
		owner = mainfragment;
	}

	public void onAnimationEnd(Animation animation)
	{
		owner.topLayout.setVisibility(0);
		owner.headLayout.setVisibility(0);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}

	final MainTabFragment owner;
}
