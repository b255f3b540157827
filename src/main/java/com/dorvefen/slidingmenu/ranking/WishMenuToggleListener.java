/*
 * Toggles the wish panel on a MainTabFragment. It recomputes the slide distance on each click as
 * half the screen width in pixels minus half of referToImage's converted measured width. It then
 * rotates mainButton to -45 degrees and slides wishLayout out, or rotates back to 0 and slides it
 * back. Finally it flips wishPanelOpen so that the next click reverses the action.
 */
package com.dorvefen.slidingmenu.ranking;

import android.view.View;

import com.dorvefen.dodowaterfall.SlideAnimator;

class WishMenuToggleListener implements View.OnClickListener {

	final MainTabFragment host;

	WishMenuToggleListener(MainTabFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		int sWidth = host.dipToPixels(host.getActivity(), host.screenWidth) / 2;

		// Measuring with UNSPECIFIED specs gives referToImage a measured width even before it has
		// been laid out.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		host.referToImage.measure(w, h);

		int oWidth = host.dipToPixels(host.getActivity(),
				host.referToImage.getMeasuredWidth() / 2);
		// 剪掉这个宽度
		host.wishMoveDistance = sWidth - oWidth;

		if (!host.wishPanelOpen) {
			host.mainButton.startAnimation(host.createRotateAnimation(-45,
					0.5F, 0.5F));

			SlideAnimator.slideOut(host.wishLayout,
					host.animationDuration, host.wishMoveDistance);

		} else {
			host.mainButton.startAnimation(host.createRotateAnimation(0, 0.5F,
					0.5F));
			SlideAnimator
					.slideBack(host.wishLayout,
							host.animationDuration,
							host.wishMoveDistance);
		}
		host.wishPanelOpen = !host.wishPanelOpen;
	}

}
