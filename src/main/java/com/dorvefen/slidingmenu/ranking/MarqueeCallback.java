/*
 * Marquee listener that drives the notice queue in WishHomeFragment.pendingItems. After each cycle
 * it stops the marquee if the queue is empty, or else posts MarqueeTask for 1 second later to show
 * the head item.
 */
package com.dorvefen.slidingmenu.ranking;

import com.dorvefen.slidingmenu.view.MarqueeListener;

class MarqueeCallback implements MarqueeListener {
	WishHomeFragment owner;
	
	MarqueeCallback(WishHomeFragment wishfragment) {
		owner = wishfragment;
	}

	@Override
	public void onMarqueeStart() {
	}

	@Override
	public void onMarqueeCycle() {
		if (owner.pendingItems == null || owner.pendingItems.size() <= 0) {
			owner.marqueeStopped = true;
		} else {
			owner.delayHandler.postDelayed(new MarqueeTask(this), 1000L);
		}
	}

	@Override
	public void onMarqueeEnd() {
		// This assumes the queue still holds at least one item when the marquee ends.
		owner.pendingItems.remove(0);
	}
}
