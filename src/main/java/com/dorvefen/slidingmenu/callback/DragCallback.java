/*
 * Hooks that SlipButton calls: onStop on press, onStart on release.
 */
package com.dorvefen.slidingmenu.callback;

public interface DragCallback {
	
	public void onStart();
	
	public void onStop();
	
	public boolean isActive();
}
