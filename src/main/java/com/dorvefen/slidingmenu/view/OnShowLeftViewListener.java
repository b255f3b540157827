package com.dorvefen.slidingmenu.view;

/**
 * Told by SlidingMenu which view has come to rest in sight.
 */
public interface OnShowLeftViewListener {
	public void onShowLeft();

	public void onShowCenter();

	public void onShowRight();
}
