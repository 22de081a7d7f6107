/*
 * Caches child-view lookups for one row in a SparseArray keyed by resource id. findViewById
 * therefore runs only once per id that resolves to a view.
 */
package com.brametra.mobile.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {
    private View itemView;
    private SparseArray<View> views;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        this.views = new SparseArray();
    }

    public View getItemView() {
        return this.itemView;
    }

    public <T extends View> T findView(int resId) {
        View v = this.views.get(resId);
        if (v == null) {
            v = this.itemView.findViewById(resId);
            this.views.put(resId, v);
        }
        // Unchecked cast: asking for the wrong view type fails with a ClassCastException at the
        // caller.
        return (T) v;
    }

    public void setText(int resId, CharSequence text) {
        ((TextView) findView(resId)).setText(text);
    }
}
