/*
 * Click listener bound to one row index; a click makes that row the adapter's selection, which
 * redraws the list's radio marks.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

class CameraItemClickListener2 implements View.OnClickListener {
	final CameraListAdapter2 adapter;
	final int position;
	
	CameraItemClickListener2(CameraListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View arg0) {
		adapter.setSelected(position);
	}
}
