/*
 * When an animation ends, sets fillAfter on the fragment's rotateAnimation so that animation keeps
 * its final transform instead of snapping back; start and repeat events are ignored.
 */
package com.evnoza.profile;

import android.view.animation.Animation;

class FillAfterAnimationListener
	implements android.view.animation.Animation.AnimationListener
{

	FillAfterAnimationListener(final ChatMessageFragment fragment)
	{
		chatFragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		chatFragment.rotateAnimation.setFillAfter(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	final ChatMessageFragment chatFragment;
}
