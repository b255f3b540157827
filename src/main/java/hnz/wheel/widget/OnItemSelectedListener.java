package hnz.wheel.widget;

/**
 * Receives the new wheel index whenever the position changes.
 */
public interface OnItemSelectedListener {

	/**
	 * Callback method to be invoked when the wheel position is changed
	 *
	 * @param index
	 *            the new wheel index
	 */
	void onItemSelected(int index);
}
