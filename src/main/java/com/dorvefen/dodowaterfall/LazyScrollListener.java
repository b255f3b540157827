package com.dorvefen.dodowaterfall;

/**
 * LazyScrollView callbacks. When a scroll comes to rest it calls onBottom at the end of the
 * content, onTop at its start and onScrollStop anywhere else.
 */
public interface LazyScrollListener {
	public void onBottom();

	public void onTop();

	public void onScroll();

	public void onScrollStop();

	public void onScrollChanged(int l, int t, int oldl, int oldt);
}
