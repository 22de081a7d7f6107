/*
 * Long click handler that asks for delete confirmation of action type 1 only when the captured
 * list has entries; it returns false, so the view does not treat the press as handled.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import java.util.List;

class GestureLongClickListener implements View.OnLongClickListener {
	final ConfigureGestureFragment host;
	final List relatedList;

	GestureLongClickListener(ConfigureGestureFragment host, List relatedList) {
		this.host = host;
		this.relatedList = relatedList;
	}

	@Override
	public boolean onLongClick(View v) {
		if ((this.relatedList != null) && (this.relatedList.size() > 0)) {
			this.host.confirmDelete(ConfigureGestureFragment.dev, 1);
		}
		return false;
	}
}
