/*
 * Pools item views taken out of the wheel's layout so they can be reused. recycleItems checks each
 * child's item index against a filter and removes each rejected child. It files the child in the
 * current pool when the index is in the adapter range or the wheel is cyclic, and otherwise in the
 * other pool. getCurrentView and getOtherView then pop views back in the order they were added.
 */
package com.brametra.mobile.ui.wheelview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse.
 */
public class RecycleBin {
	private WheelView wheel;
	private List<View> currentItemViews;
	private List<View> otherItemViews;

	public RecycleBin(WheelView wheel) {
		this.wheel = wheel;
	}

	private View popView(List<View> views) {
		View view = null;
		if (views != null && views.size() > 0) {
			view = views.get(0);
			views.remove(0);
		}
		return view;
	}

	private List<View> pushView(View view, List<View> views) {
		if (views == null) {
			views = new LinkedList<View>();
		}
		views.add(view);
		return views;
	}

	private void recycleView(View view, int itemIndex) {
		int count = wheel.getViewAdapter().getItemsCount();
		if ((itemIndex < 0 || itemIndex >= count) && !wheel.isCyclic()) {
			// out of recycle
			otherItemViews = pushView(view, otherItemViews);
		} else {
			while (itemIndex < 0) {
				itemIndex += count;
			}
			itemIndex = itemIndex % count;
			currentItemViews = pushView(view, currentItemViews);
		}
	}

	public int recycleItems(LinearLayout layout, int firstItem,
			ItemFilter filter) {
		int index = firstItem;
		// i advances only on kept children, because removeViewAt shifts the next child into slot
		// i. Only removals at the head raise firstItem: with firstItem 5 and the first two
		// children rejected, the method returns 7.
		for (int i = 0; i < layout.getChildCount();) {
			if (!filter.accept(index)) {
				recycleView(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				if (i == 0) { // first item
					firstItem++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return firstItem;
	}

	public View getCurrentView() {
		return popView(currentItemViews);
	}

	public View getOtherView() {
		return popView(otherItemViews);
	}

	public void clearAll() {
		if (currentItemViews != null)
			currentItemViews.clear();
		if (otherItemViews != null)
			otherItemViews.clear();
	}
}
