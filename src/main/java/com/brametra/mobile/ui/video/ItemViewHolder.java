/*
 * Plain mutable holder that groups a view, its parent, a checked flag and a tag.
 */
package com.brametra.mobile.ui.video;

import android.view.View;
import android.view.ViewGroup;

class ItemViewHolder {

	public View view;
	public ViewGroup parent;
	public boolean checked;

	public Object tag;

}
