/*
 * Wraps a list adapter so that a grid shows header rows first. Positions below headers.size() *
 * numColumns are header cells, and the rest go to the wrapped adapter, shifted down by that count.
 * Observers are registered both on the adapter's own observable, which refreshHeaders fires, and
 * on the wrapped adapter.
 */
package com.brametra.mobile.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Adapter that HeaderGridView installs when it has headers: each header fills one whole row
 * (its frame in the first column, empty cells in the others), then the wrapped adapter's items
 * follow.
 */
class HeaderGridAdapter implements WrapperListAdapter {

	/**
	 * Held by reference, not copied, so changes the owner makes show up on the next getCount.
	 * refreshHeaders tells the observers.
	 */
	private final ArrayList<ItemHolder> headers;
	private final ListAdapter adapter;
	private final DataSetObservable observable = new DataSetObservable();
	private int numColumns = 1;

	HeaderGridAdapter(ArrayList<ItemHolder> headers, ListAdapter adapter) {
		this.headers = headers;
		this.adapter = adapter;
	}

	public void setNumColumns(int columns) {
		// Counts below 1 are ignored, and an unchanged count skips a needless notify.
		if (columns < 1 || columns == numColumns) {
			return;
		}
		numColumns = columns;
		refreshHeaders();
	}

	public void refreshHeaders() {
		observable.notifyChanged();
	}

	private int headerCells() {
		return headers.size() * numColumns;
	}

	@Override
	public int getCount() {
		return headerCells() + (adapter == null ? 0 : adapter.getCount());
	}

	@Override
	public Object getItem(int position) {
		// Example: 2 headers and 3 columns give 6 header cells. Position 4 is header 1, column 1,
		// a filler whose item is null. Position 7 is wrapped item 1.
		int cells = headerCells();
		if (position < cells) {
			return position % numColumns == 0 ? headers.get(position / numColumns).tag : null;
		}
		return adapter == null ? null : adapter.getItem(position - cells);
	}

	@Override
	public long getItemId(int position) {
		int cells = headerCells();
		if (adapter != null && position >= cells) {
			return adapter.getItemId(position - cells);
		}
		// Header cells have id -1, and so does every position when there is no wrapped adapter.
		return -1;
	}

	@Override
	public boolean hasStableIds() {
		return adapter != null && adapter.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int cells = headerCells();
		if (position < cells) {
			ViewGroup frame = headers.get(position / numColumns).parent;
			if (position % numColumns == 0) {
				return frame;
			}
			// Filler cell: as tall as the header, never visible.
			View filler = convertView != null && !(convertView instanceof HeaderGridFrame)
					? convertView : new View(parent.getContext());
			filler.setVisibility(View.INVISIBLE);
			filler.setMinimumHeight(frame.getHeight());
			return filler;
		}
		return adapter.getView(position - cells, convertView, parent);
	}

	/**
	 * Header frames use IGNORE_ITEM_VIEW_TYPE, so the list never recycles them. Fillers take the
	 * extra last type, which equals the wrapped type count and so never clashes with the wrapped
	 * types.
	 */
	@Override
	public int getItemViewType(int position) {
		int cells = headerCells();
		if (position < cells) {
			return position % numColumns == 0 ? IGNORE_ITEM_VIEW_TYPE : getViewTypeCount() - 1;
		}
		return adapter == null ? 0 : adapter.getItemViewType(position - cells);
	}

	@Override
	public int getViewTypeCount() {
		// One type more than the wrapped adapter, for the filler cells.
		return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
	}

	@Override
	public boolean isEmpty() {
		return (adapter == null || adapter.isEmpty()) && headers.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * A header cell is enabled only in its first column, and only when its holder is selected.
	 * Fillers never are, which is why areAllItemsEnabled returns false.
	 */
	@Override
	public boolean isEnabled(int position) {
		int cells = headerCells();
		if (position < cells) {
			return position % numColumns == 0 && headers.get(position / numColumns).selected;
		}
		return adapter == null || adapter.isEnabled(position - cells);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}
}
