/*
 * One-method listener that receives a changed start and end index pair.
 */
package com.dorvefen.slidingmenu.callback;

public interface RangeCallback {

	public void onRangeChanged(int startIndex, int endIndex);
}
