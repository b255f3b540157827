/*
 * One-method listener that receives a changed integer index.
 */
package com.dorvefen.slidingmenu.callback;

public interface IndexCallback {

	public void onIndexChanged(int index);
}
