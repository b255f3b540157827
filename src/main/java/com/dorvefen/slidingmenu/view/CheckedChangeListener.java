package com.dorvefen.slidingmenu.view;

/**
 * Told by SlipButton when a release changes its state; id is the one given with the listener.
 */
public interface CheckedChangeListener {
	public void onCheckedChanged(int id, boolean checked);
}
