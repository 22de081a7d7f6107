/*
 * Callback for a long press on an adapter item.
 */
package com.brametra.mobile.ui.newmain.adapter;

import android.view.View;

public interface OnItemLongClickListener {
	/**
	 * 当某个Item被长按下时，回调该方法，并携带该View和Item的下标值
	 */
	void onItemLongClick(View view, int position);
}
