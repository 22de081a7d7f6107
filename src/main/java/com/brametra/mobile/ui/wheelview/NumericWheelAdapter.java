/*
 * Presents the consecutive integers from minValue to maxValue as wheel items, each formatted on
 * request rather than stored.
 */
package com.brametra.mobile.ui.wheelview;

import android.content.Context;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	private int minValue, maxValue;
	private String format;

	@Override
	public int getItemsCount() {
		// Both bounds are inclusive, so minValue 1 and maxValue 12 give 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItem(int index) {
		String result = null;
		// An index outside 0 to count-1 yields null. With minValue 1, index 4 gives value 5,
		// formatted with format when one is set and otherwise as a plain decimal.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			result = format != null ? String.format(format, value) : Integer
					.toString(value);
		}
		return result;
	}
}
