package hnz.wheel.widget;

/**
 * Supplies wheel item text; valid indices run from 0 to getItemsCount() - 1.
 */
public interface WheelAdapter {

	/**
	 * Returns items count
	 *
	 * @return the items count
	 */
	public abstract int getItemsCount();

	/**
	 * Returns item by index
	 *
	 * @param index
	 *            the item index
	 * @return the wheel item text
	 */
	public abstract String getItem(int index);

	/**
	 * Returns maximum item length that can be present
	 *
	 * @return the maximum length of item
	 */
	public abstract int getMaxTextLength();
}
