/*
 * Turns gestures on a WheelView into scrolling. A touch-down stops a running scroll, and drags
 * move the wheel directly through doScroll. A fling starts the shared Scroller and hands the
 * animation to the wheel's message loop.
 */
package hnz.wheel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheelView;

	WheelGestureListener(WheelView wv) {
		wheelView = wv;
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		if (wheelView.scrolling) {
			wheelView.scroller.forceFinished(true);
			wheelView.stopScrolling();
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		// Rebuilds the absolute scroll position from the current item and the pixel offset, so the
		// fling starts where the wheel is drawn.
		wheelView.scrollY = wheelView.currentItem * wheelView.getItemHeight()
				+ wheelView.offset;
		// A cyclic wheel may fling through the whole int range either way; a non-cyclic one stays
		// between 0 and the item count times the item height.
		final int maxY = wheelView.isCyclic ? 0x7FFFFFFF
				: wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
		final int minY = wheelView.isCyclic ? -maxY : 0;
		wheelView.scroller.fling(0, wheelView.scrollY, 0, (int) -velocityY / 2,
				0, 0, minY, maxY);
		wheelView.setNextMessage(0);
		return true;
	}

	// Do scrolling in onScroll until it's finished
	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		wheelView.stopFlingMessages();
		wheelView.doScroll((int) -distanceY);
		return true;
	}
}
