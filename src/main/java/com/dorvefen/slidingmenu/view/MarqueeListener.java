package com.dorvefen.slidingmenu.view;

/**
 * Told by AutoScrollTextView when a text starts flipping in, and when it has flipped in (end, then
 * cycle, when the next text may be set).
 */
public interface MarqueeListener {
	public void onMarqueeStart();

	public void onMarqueeEnd();

	public void onMarqueeCycle();
}
