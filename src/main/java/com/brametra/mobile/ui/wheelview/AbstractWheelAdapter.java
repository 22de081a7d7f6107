/*
 * Supplies the common item view for text wheels: subclasses give only the item count and the text
 * through getItem. This class builds a single-line, centred, black TextView with vertical padding,
 * or reuses one passed in. Text size is read only when a view is created, so setTextSize affects
 * views made after the call. Observers go into a list created on first registration, and no
 * drop-down view is offered.
 */
package com.brametra.mobile.ui.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Base of the text wheel adapters: each item is a centred TextView showing getItem(index). The
 * items are fixed, so registered observers are kept but never called.
 */
public abstract class AbstractWheelAdapter implements ViewAdapter {
	/** Item text size in sp. */
	private static final int DEFAULT_TEXT_SIZE = 18;
	/**
	 * Converted from dp with the display metrics in createTextView, so the padding keeps the same
	 * physical size on every screen.
	 */
	private static final int TEXT_PADDING_DP = 8;

	protected Context context;
	private int textSize = DEFAULT_TEXT_SIZE;
	private List<DataSetObserver> observers;

	protected AbstractWheelAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Text of the item at index, or null when there is none.
	 */
	public abstract CharSequence getItem(int index);

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	@Override
	public View getItemView(int index, View convertView, ViewGroup parent) {
		// An out-of-range index returns null without calling getItem.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// A TextView passed back for reuse keeps its styling and gets only new text; any other
		// view is ignored and a new one is built.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
		CharSequence text = getItem(index);
		// Null text shows as empty instead of leaving the reused view's previous text.
		textView.setText(text == null ? "" : text);
		return textView;
	}

	@Override
	public View getDropDownView(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerObserver(DataSetObserver observer) {
		if (observers == null) {
			observers = new LinkedList<DataSetObserver>();
		}
		observers.add(observer);
	}

	@Override
	public void unregisterObserver(DataSetObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}

	private TextView createTextView() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.BLACK);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_PADDING_DP,
				context.getResources().getDisplayMetrics());
		view.setPadding(0, padding, 0, padding);
		view.setLines(1);
		return view;
	}
}
