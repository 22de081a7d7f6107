/*
 * Callback for a tap on an adapter item.
 */
package com.brametra.mobile.ui.newmain.adapter;

import android.view.View;

public interface OnItemClickListener {
	/**
	 * 当某个Item被点击时，回调该方法，并携带该View和Item的下标值
	 */
	void onItemClick(View view, int position);
}
