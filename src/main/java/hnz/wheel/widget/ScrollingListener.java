package hnz.wheel.widget;

/**
 * The start and finish callbacks bracket a single wheel scroll.
 */
public interface ScrollingListener {
	/**
	 * Callback method to be invoked when scrolling started
	 *
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingStarted(WheelView wheel);

	/** Callback method to be invoked when scrolling ended */
	void onScrollingFinished(WheelView wheel);
}
