/*
 * Wraps the list's real adapter and forwards every call except getView unchanged, so counts, ids,
 * view types and observers all belong to the wrapped adapter. getView puts each content view
 * inside a SlideRowLayout. When the list recycles a row, getView reuses it together with its inner
 * content.
 */
package com.brametra.mobile.ui.slidelistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Hands the wrapped adapter's rows to SlideMenuListView inside SlideRowLayouts; everything else
 * is the wrapped adapter's.
 */
class SlideMenuAdapter implements WrapperListAdapter {
	private final SlideMenuListView list;
	private final ListAdapter adapter;

	SlideMenuAdapter(SlideMenuListView list, ListAdapter adapter) {
		this.list = list;
		this.adapter = adapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SlideRowLayout row;
		View content;
		// A recycled row hands its inner content back to the wrapped adapter as convertView, so
		// the wrapped adapter recycles its own views.
		if (convertView instanceof SlideRowLayout) {
			row = (SlideRowLayout) convertView;
			content = adapter.getView(position, row.content, parent);
		} else {
			row = new SlideRowLayout(list);
			// Here convertView is null or is not a row, and it is passed on as it came.
			content = adapter.getView(position, convertView, parent);
		}
		// A recycled row that was open now shows another position, so the list stops treating it
		// as open.
		if (list.openRow == row) {
			list.openRow = null;
		}
		// bind records the position that onMenuItemClicked later reports for this row.
		row.bind(content, position);
		return row;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
