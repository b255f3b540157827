/*
 * Animates a vertical scroll of a PullDownListView with a Scroller. It reposts itself after each
 * step and passes applyScroll the pixel change since the previous step.
 */
package hnz.wheel.widget;

import android.widget.Scroller;

class SmoothScroller implements Runnable {
	final PullDownListView listView;

	private int lastY;

	private Scroller scroller;

	public SmoothScroller(PullDownListView lv) {
		listView = lv;
		scroller = new Scroller(listView.getContext());
	}

	private void cancelPendingScroll() {
		listView.removeCallbacks(this);
	}

	public void startScroll(int distance, int duration) {
		if (distance == 0) {
			// A zero distance still scrolls by one pixel
			distance--;
		}
		// Dropping any queued run stops an earlier animation from adding stale deltas; lastY is
		// reset because deltas are measured from 0.
		cancelPendingScroll();
		lastY = 0;
		scroller.startScroll(0, 0, 0, distance, duration);
		listView.post(this);
	}

	public void run() {
		boolean finished = !scroller.computeScrollOffset();
		int currY = scroller.getCurrY();
		int delta = currY - lastY;
		if (!finished) {
			listView.applyScroll(delta, true);
			lastY = currY;
			listView.post(this);
		} else {
			listView.removeCallbacks(this);
			// When the scroll finishes, a refresh state of 2 is reset to -1.
			if (listView.refreshState == 2) {
				listView.refreshState = -1;
			}
		}
	}
}
