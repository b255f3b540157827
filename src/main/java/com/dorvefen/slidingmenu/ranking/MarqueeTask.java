/*
 * Runnable posted by MarqueeCallback that puts the first queued notice into noticeText. It does
 * nothing if the queue was emptied during the 1-second delay.
 */
package com.dorvefen.slidingmenu.ranking;

class MarqueeTask implements Runnable {
	MarqueeCallback parent;

	MarqueeTask(MarqueeCallback marqueecallback) {
		parent = marqueecallback;
	}

	@Override
	public void run() {
		if (parent.owner.pendingItems != null
				&& parent.owner.pendingItems.size() > 0) {
			parent.owner.noticeText.setText(((CharSequence) parent.owner.pendingItems
					.get(0)));
		}
	}
}
