/*
 * Wraps the caller's adapter in RowAdapter, so the grid shows header rows, then the items padded
 * out to whole rows, then footer rows. Each header or footer takes a full row of cells. Every
 * header or footer view is moved into its own FooterLayout, and each add or remove notifies the
 * wrapper so the grid recounts. getAdapter returns the caller's adapter; the click and long-click
 * listeners are stored here while the grid gets a HeaderAwareItemListener. All row arithmetic uses
 * getNumColumnsCompatible, which falls back to the requested count and then to 1, so it never
 * divides by zero.
 */
package com.brametra.mobile.ui.video;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header rows above and footer rows below the adapter's items. Each
 * header or footer takes one whole row (a FooterLayout cell stretched over the row plus empty
 * cells), so item click positions are handed on through HeaderAwareItemListener without them.
 * a/b/c are the add-header, add-footer and remove-footer calls used by FiltrateVideoActivity.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final List<FooterLayout> headers = new ArrayList<FooterLayout>();
	private final List<FooterLayout> footers = new ArrayList<FooterLayout>();

	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;

	/**
	 * AUTO_FIT until setNumColumns is called; used when getNumColumns reports 0 or less.
	 */
	private int requestedColumns = AUTO_FIT;
	private RowAdapter rowAdapter;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Adds a header row. */
	public void a(View v) {
		headers.add(wrap(v));
		changed();
	}

	/** Adds a footer row. */
	public void b(View v) {
		addFooterView(v);
	}

	/** Removes a footer row. */
	public void c(View v) {
		// Matches child 0 of each footer row, so c needs the same view instance that was added; a
		// view that was never added changes nothing.
		for (int i = 0; i < footers.size(); i++) {
			if (footers.get(i).getChildAt(0) == v) {
				// removeAllViews takes the view out of its row, so it can be added elsewhere
				// again.
				footers.remove(i).removeAllViews();
				changed();
				return;
			}
		}
	}

	public void addFooterView(View v) {
		footers.add(wrap(v));
		changed();
	}

	public int getHeaderViewCount() {
		return headers.size();
	}

	public int getFooterViewCount() {
		return footers.size();
	}

	public int getNumColumnsCompatible() {
		int n = getNumColumns();
		if (n <= 0) {
			n = requestedColumns;
		}
		// With AUTO_FIT (a negative value) requested and no column count yet, the rows are
		// computed with 1 column.
		return n > 0 ? n : 1;
	}

	@Override
	public void setNumColumns(int numColumns) {
		requestedColumns = numColumns;
		super.setNumColumns(numColumns);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// RowAdapter's constructor registers an observer on its argument, so a null adapter is
		// passed through as null instead of wrapped.
		rowAdapter = adapter == null ? null : new RowAdapter(adapter);
		super.setAdapter(rowAdapter);
	}

	/** The adapter given to setAdapter, without the header and footer rows. */
	@Override
	public ListAdapter getAdapter() {
		return rowAdapter == null ? null : rowAdapter.items;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		onItemClickListener = l;
		// The grid gets the wrapper; the caller's listener is kept in the field, and clearing it
		// with null clears the grid's listener too.
		super.setOnItemClickListener(l == null ? null : new HeaderAwareItemListener(this));
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
		onItemLongClickListener = l;
		super.setOnItemLongClickListener(l == null ? null : new HeaderAwareItemListener(this));
	}

	private FooterLayout wrap(View v) {
		// A view can have only one parent, so it is detached before it goes into a new row.
		if (v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		FooterLayout row = new FooterLayout(this, getContext());
		row.addView(v);
		return row;
	}

	private void changed() {
		if (rowAdapter != null) {
			rowAdapter.notifyDataSetChanged();
		}
	}

	/** Lays the header rows, the items padded to whole rows, then the footer rows. */
	private class RowAdapter extends BaseAdapter {
		final ListAdapter items;

		RowAdapter(ListAdapter items) {
			this.items = items;
			// Passing the inner adapter's changes and invalidations on keeps the grid's cell count
			// in step with the items.
			items.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int itemCells() {
			int cols = getNumColumnsCompatible();
			// Rounds the item count up to whole rows: 7 items in 3 columns take 9 cells, and 0
			// items take 0.
			return (items.getCount() + cols - 1) / cols * cols;
		}

		@Override
		public int getCount() {
			int cols = getNumColumnsCompatible();
			// With 1 header, 7 items, 2 footers and 3 columns: 3 + 9 + 6 = 18 cells.
			return headers.size() * cols + itemCells() + footers.size() * cols;
		}

		/** Returns the adapter position of a grid position, or -1 for a row cell or filler. */
		private int itemPosition(int position) {
			// With 1 header and 3 columns, grid position 3 is item 0, and position 10 (past 7
			// items, a filler) gives -1.
			int p = position - headers.size() * getNumColumnsCompatible();
			return (p >= 0 && p < items.getCount()) ? p : -1;
		}

		@Override
		public Object getItem(int position) {
			int p = itemPosition(position);
			return p < 0 ? null : items.getItem(p);
		}

		@Override
		public long getItemId(int position) {
			int p = itemPosition(position);
			return p < 0 ? -1 : items.getItemId(p);
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False makes the grid ask isEnabled for each cell, so header, footer and filler cells
			// cannot be clicked.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int p = itemPosition(position);
			return p >= 0 && items.isEnabled(p);
		}

		@Override
		public int getViewTypeCount() {
			return items.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int p = itemPosition(position);
			// Row cells and fillers are never recycled.
			return p < 0 ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : items.getItemViewType(p);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int p = itemPosition(position);
			if (p >= 0) {
				return items.getView(p, convertView, parent);
			}
			int cols = getNumColumnsCompatible();
			int headerCells = headers.size() * cols;
			int footerStart = headerCells + itemCells();
			FooterLayout row = null;
			// position / cols picks the row: with 3 columns, positions 0 to 2 are header 0 and 3
			// to 5 are header 1.
			if (position < headerCells) {
				row = headers.get(position / cols);
			} else if (position >= footerStart) {
				row = footers.get((position - footerStart) / cols);
			}
			// Only the first cell of a header or footer row returns the row view; the other cells
			// of that row are blanks.
			if (row != null && position % cols == 0) {
				return row;
			}
			// Empty cell beside a row (as high as the row), or filler after the last item.
			View filler = new View(getContext());
			// Blank cells beside a row copy its last measured height; fillers after the last item
			// get 0.
			int h = row == null ? 0 : row.getMeasuredHeight();
			filler.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, h));
			// INVISIBLE keeps the cell's space but draws nothing.
			filler.setVisibility(View.INVISIBLE);
			return filler;
		}
	}
}
