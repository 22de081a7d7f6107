/*
 * Click on the sensor relation row. It opens showItemActions for the static sensor device with
 * action type 1, whether the list is non-empty, and the overlay. It performs no online check and
 * accepts a null list.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import java.util.List;

class SensorRelatedClickListener implements View.OnClickListener {
	final ConfigureSensorSwitchFragment host;
	final List relatedList;

	SensorRelatedClickListener(ConfigureSensorSwitchFragment host,
			List relatedList) {
		this.host = host;
		this.relatedList = relatedList;
	}

	@Override
	public void onClick(View v) {
		ConfigureSuperkeyFragment.showItemActions(this.host.context,
				ConfigureSensorSwitchFragment.dev, 1,
				(this.relatedList != null) && (this.relatedList.size() > 0),
				this.host.progress);
	}
}
