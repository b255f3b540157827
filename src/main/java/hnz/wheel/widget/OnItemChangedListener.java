package hnz.wheel.widget;

/**
 * Passes item text, not indices, for the old and new positions.
 */
public interface OnItemChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 *
	 * @param oldItem
	 *            the old wheel position
	 * @param newItem
	 *            the new wheel position
	 */
	void onItemChanged(WheelView wheel, String oldItem, String newItem);
}
