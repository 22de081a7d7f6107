/*
 * Filters the items of a TextArrayAdapter: performFiltering takes a snapshot of itemList under the
 * adapter's lock, and publishResults tells the adapter to redraw or, when there are no results, to
 * invalidate.
 */
package com.brametra.mobile.view;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

class WifiListFilter extends Filter {
	final TextArrayAdapter adapter;

	WifiListFilter(TextArrayAdapter textArrayAdapter) {
	    super();
	    this.adapter = textArrayAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		// Initiate our results object
		FilterResults results = new FilterResults();
	
		// With no itemList, the results keep null values and a count of zero.
		if (this.adapter.itemList == null) {
			synchronized (this.adapter.lock) {
				if (prefix != null && prefix.length() != 0) {
	                prefix.toString().toLowerCase(Locale.ENGLISH);
	            }
				// With no itemList the result is empty.
				results.count = 0;
	        }
		} 
		else {
			synchronized (this.adapter.lock) {
				// The copy is taken under the adapter's lock, so it is consistent with any writer
				// that holds the same lock.
				ArrayList list = new ArrayList<>(this.adapter.itemList);
				results.values = list;
				results.count = list.size();
		    }
		}
		
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// A count of zero invalidates the adapter instead of just refreshing it.
		if (results.count > 0) {
			this.adapter.notifyDataSetChanged();
		}
		else {
			this.adapter.notifyDataSetInvalidated();
		}
	}
}
