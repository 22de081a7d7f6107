/*
 * Serves a fixed list of strings as wheel items, with the item count taken from index bounds fixed
 * at construction and each item read by position.
 */
package com.brametra.mobile.ui.wheelview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The simple Array wheel adapter
 * 
 */
public class ArrayWheelAdapter extends AbstractWheelAdapter {
	public ArrayWheelAdapter(Context context, List<String> items) {
		super(context);
		minIndex = 0;
		maxIndex = items.size() - 1;
		this.items = items;
	}

	public ArrayWheelAdapter(Context context, String[] items) {
		super(context);
		minIndex = 0;
		maxIndex = items.length - 1;
		// The array is copied into a new list, while the List constructor stores the caller's list
		// itself. In both cases maxIndex is fixed here, so later size changes do not alter the
		// count.
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			values.add(items[i]);
		}
		this.items = values;
	}
	private int minIndex, maxIndex;

	private List<String> items;

	@Override
	public int getItemsCount() {
		return maxIndex - minIndex + 1;
	}

	@Override
	public CharSequence getItem(int index) {
		return items.get(index);
	}

}
