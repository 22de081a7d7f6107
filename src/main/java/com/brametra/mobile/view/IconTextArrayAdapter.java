/*
 * Adds a left icon to each row TextArrayAdapter builds, looked up by position in a parallel
 * Drawable array.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * TextArrayAdapter whose rows also show the icon at the same index, left of the text.
 */
class IconTextArrayAdapter extends TextArrayAdapter<String> {
	private final Drawable[] icons;

	IconTextArrayAdapter(Context context, int layoutId, String[] labels, Drawable[] icons) {
		super(context, layoutId, labels);
		this.icons = icons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Positions past the end of icons get no icon. The null then clears any icon left on a
		// recycled row.
		Drawable icon = position < icons.length ? icons[position] : null;
		if (icon != null) {
			// setCompoundDrawables draws with the drawable's bounds, so the bounds are first set
			// to its intrinsic size.
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		}
		((TextView) view).setCompoundDrawables(icon, null, null, null);
		return view;
	}
}
