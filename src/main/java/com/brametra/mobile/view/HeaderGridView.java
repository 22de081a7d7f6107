/*
 * Adds header views to a GridView through a wrapping HeaderGridAdapter. Each header is wrapped in
 * a HeaderGridFrame and kept in headers. setAdapter wraps the given adapter only when headers
 * exist. onMeasure keeps the wrapper's column count in step with the grid, so headers must be
 * added before a plain adapter is set.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {
	
	private ArrayList<ItemHolder> headers = new ArrayList<ItemHolder>();

	public HeaderGridView(Context context) {
		super(context);
		init();
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Clipping is turned off through super, and the override below ignores all later calls, so
		// it stays off.
		super.setClipChildren(false);
	}

	@Override
	public void setClipChildren(boolean clipChildren) {
	}

	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		ListAdapter oriAdapter = getAdapter();
		// An adapter that is already set and is not a wrapper cannot take headers, so adding
		// throws. An existing wrapper is refreshed instead.
		if (oriAdapter != null && !(oriAdapter instanceof HeaderGridAdapter)) {
			throw new IllegalStateException(
					"Cannot add header view to grid -- setAdapter has already been called.");
		}

		ItemHolder info = new ItemHolder();
		FrameLayout fl = new HeaderGridFrame(this, getContext());
		fl.addView(v);
		info.view = v;
		info.parent = fl;
		info.tag = data;
		info.selected = isSelectable;
		headers.add(info);

		if (oriAdapter != null) {
			((HeaderGridAdapter) oriAdapter).refreshHeaders();
		}
	}

	public int getHeaderViewCount() {
		return headers.size();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ListAdapter oriAdapter = getAdapter();
		if (oriAdapter != null && oriAdapter instanceof HeaderGridAdapter) {
			((HeaderGridAdapter) oriAdapter)
					.setNumColumns(getNumColumns());
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// With no headers the adapter is passed through unwrapped, so headers added later throw.
		// The column count is pushed here only when above 1; onMeasure sets it again after each
		// measure.
		if (headers.size() > 0) {
			HeaderGridAdapter mAdapter = new HeaderGridAdapter(headers, adapter);
			int nColumns = getNumColumns();
			if (nColumns > 1) {
				mAdapter.setNumColumns(nColumns);
			}
			super.setAdapter(mAdapter);
		} else {
			super.setAdapter(adapter);
		}
	}
}
