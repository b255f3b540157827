/*
 * Pair of callbacks marking the start and the end of a settling phase.
 */
package hnz.wheel.widget;

public interface SettleListener {
	void onSettleStart();

	void onSettleEnd();
}
