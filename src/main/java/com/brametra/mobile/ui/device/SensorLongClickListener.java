/*
 * Long click handler for the sensor row. It opens the delete confirmation for action type 1 only
 * when the captured name list is non-empty, and returns false so the press is not treated as
 * handled.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import java.util.List;

class SensorLongClickListener implements View.OnLongClickListener {
	final ConfigureSensorSwitchFragment host;
	final List relatedList;

	SensorLongClickListener(ConfigureSensorSwitchFragment host, List relatedList) {
		this.host = host;
		this.relatedList = relatedList;
	}

	@Override
	public boolean onLongClick(View v) {
		if ((this.relatedList != null) && (this.relatedList.size() > 0)) {
			this.host.confirmDelete(ConfigureSensorSwitchFragment.dev, 1);
		}
		return false;
	}
}
