package hnz.wheel.widget;

public class NumericWheelAdapter implements WheelAdapter {

	// Values
	/** The minimum value */
	private int minValue;

	/** The maximum value */
	private int maxValue;

	/** The format string */
	private String format;

	public NumericWheelAdapter() {
		this(0, 100);
	}

	/**
	 * Constructor
	 *
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public NumericWheelAdapter(final int minValue, final int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
	 * Constructor
	 *
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 * @param format
	 *            the format string
	 */
	public NumericWheelAdapter(final int minValue, final int maxValue,
			final String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Inclusive range: 0..100 gives 101 items; max below min gives zero or fewer.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(final int index) {
		String result = null;
		// An index outside 0..count-1 returns null.
		if (index >= 0 && index < getItemsCount()) {
			final int value = minValue + index;
			result = format != null ? String.format(format, new Object[]{value}) : Integer.toString(value);
		}
		return result;
	}

	@Override
	public int getMaxTextLength() {
		// Widest magnitude's digit count, plus one for a minus sign when min is negative, e.g.
		// -5..12 gives 2 + 1 = 3.
		final int max =
				Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
		return minValue < 0 ? max + 1 : max;
	}
}
