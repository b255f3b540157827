/*
 * Makes the end position of a view animation stick. When the animation finishes, the stored left
 * and bottom margins are written into the layout params and applied, and the animation is cleared.
 * A view animation only moves where the view is drawn, so without this step the layout would
 * remain at its old place.
 */
package com.evnoza.profile;

import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class MarginAnimationListener
	implements android.view.animation.Animation.AnimationListener
{

	MarginAnimationListener(final ChatMessageFragment fragment, FrameLayout.LayoutParams layoutParams, int i, int i1, LinearLayout linearlayout)
	{
		chatFragment = fragment;
		params = layoutParams;
		marginLeft = i;
		marginBottom = i1;
		layout = linearlayout;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		params.setMargins(marginLeft, 0, 0, marginBottom);
		layout.setLayoutParams(params);
		layout.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	private final android.widget.FrameLayout.LayoutParams params;
	private final int marginLeft;
	private final int marginBottom;
	private final LinearLayout layout;
	final ChatMessageFragment chatFragment;
}
