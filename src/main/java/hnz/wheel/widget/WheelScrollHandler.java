/*
 * Drives a WheelView's Scroller through messages. Each message advances the scroller, scrolls the
 * wheel by the change and re-sends itself until the scroller finishes. It then reports either the
 * end of the scroll or a settle, depending on the message's what.
 */
package hnz.wheel.widget;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
	final WheelView wheelView;

	WheelScrollHandler(WheelView wv) {
		wheelView = wv;
	}

	@Override
	public void handleMessage(final Message msg) {
		wheelView.scroller.computeScrollOffset();
		int y = wheelView.scroller.getCurrY();
		// 当不忙碌的时候，scrollY和y一样，如果是忙碌的的话，这个值就不是一样的
		int delta = wheelView.scrollY - y;
		wheelView.scrollY = y;
		if (delta != 0) {
			wheelView.doScroll(delta);
		}
		// Check if scrolling has ended
		if (Math.abs(y - wheelView.scroller.getFinalY()) < 1) {
			wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		if (!wheelView.scroller.isFinished()) {
			wheelView.scrollHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheelView.onScrollEnd();
		} else {
			wheelView.onScrollSettled();
		}
	}
}
